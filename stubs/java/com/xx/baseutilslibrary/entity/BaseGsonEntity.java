// Stand-in for com.xx.baseutilslibrary.entity.BaseGsonEntity (outside utility library): base of Gson entities.
package com.xx.baseutilslibrary.entity;

import java.io.Serializable;

public class BaseGsonEntity implements Serializable {
}
