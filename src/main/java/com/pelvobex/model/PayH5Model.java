/*
 * Declares no fields, so an instance carries nothing but its type.
 */
package com.pelvobex.model;

public class PayH5Model {
}
