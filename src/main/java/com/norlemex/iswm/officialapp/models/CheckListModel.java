package com.norlemex.iswm.officialapp.models;

/**
 * Marks a vehicle's check list as filled in.
 */
public class CheckListModel {
}
