/*
 * Declares no fields or methods, so it serves only as a Serializable type.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

public class ProxyUserEntity implements Serializable  {
}
