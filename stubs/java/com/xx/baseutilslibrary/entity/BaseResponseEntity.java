// Stand-in for com.xx.baseutilslibrary.entity.BaseResponseEntity (outside utility library): the response
// envelope {"code": .., "msg": "..", "data": ..}; code 200 = success.
package com.xx.baseutilslibrary.entity;

import java.io.Serializable;

public class BaseResponseEntity<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
