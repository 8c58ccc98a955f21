/*
 * Callback receiving a picked entry's display text and its code.
 */
package com.talretro.business.fragment.order;

public interface OnClick {
    public void onClick(String mes,String code);
}
