/*
 * Declares no fields, so it holds nothing beyond its type.
 */
package com.pelvobex.model;

public class MealListModel {
}
