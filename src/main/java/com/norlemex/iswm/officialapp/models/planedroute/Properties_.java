/*
 * An empty class with no fields or methods, so Gson drops any JSON keys mapped onto it.
 */
package com.norlemex.iswm.officialapp.models.planedroute;

public class Properties_ {
}
