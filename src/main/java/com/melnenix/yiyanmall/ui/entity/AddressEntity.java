/*
 * Holds one delivery address as five Strings with plain accessors, each null until filled.
 * ConfirmOrderEntity nests one as receipt, so this class has to stay Serializable for that object
 * to serialize.
 */
package com.melnenix.yiyanmall.ui.entity;

import java.io.Serializable;

/**
 * One delivery address; is_default is "1" for the default one.
 */
public class AddressEntity implements Serializable {

    private String receive_id;
    private String receiver;
    private String re_phone;
    private String re_address;
    /**
     * Text, not a boolean: the "1" named above has to be compared as a string, and null is not
     * that value.
     */
    private String is_default;

    public String getReceive_id() {
        return receive_id;
    }

    public void setReceive_id(String receive_id) {
        this.receive_id = receive_id;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getRe_phone() {
        return re_phone;
    }

    public void setRe_phone(String re_phone) {
        this.re_phone = re_phone;
    }

    public String getRe_address() {
        return re_address;
    }

    public void setRe_address(String re_address) {
        this.re_address = re_address;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }
}
