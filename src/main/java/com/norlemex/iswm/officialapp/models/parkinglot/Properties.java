/*
 * Declares a class with no fields, so Gson keeps nothing from the JSON mapped onto it.
 */
package com.norlemex.iswm.officialapp.models.parkinglot;

public class Properties
{
}
