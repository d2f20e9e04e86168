package com.ib.nia.control;

/** The settings of a model navigator session, which its organizer hands to its entries. */
public class Settings {
}
