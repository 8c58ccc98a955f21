/*
 * Declares an empty class with no fields or methods.
 */
package com.talretro.business.jpush;

public class MyReceiverActivity {

}
