package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * Balance payment reply; nothing in it is read.
 */
public class BalancePayEntity implements Serializable {
}
