/*
 * Declares an empty class with no fields, methods or state.
 */
package com.pelvobex.model;

public class shargeStateModel {
}
