/*
 * Declares no fields, so it carries no reply data, only its type.
 */
package com.pelvobex.model;

public class IntegralIndexModel {
}
