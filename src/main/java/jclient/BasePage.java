package jclient;

/** What a table's page is to the table: the base of the main window's pages. */
public abstract class BasePage {
}
