/*
 * Receives a clicked navigation item together with its list position.
 */
package com.norlemex.iswm.officialapp.interfaces;

import com.norlemex.iswm.officialapp.models.NavigationItem;

public interface IClickACLListner {
    public void onListItemClick(NavigationItem item, int position);
}
