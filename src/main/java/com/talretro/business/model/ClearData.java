/*
 * Declares a class with no fields or methods, carrying only its type.
 */
package com.talretro.business.model;

public class ClearData {

}
