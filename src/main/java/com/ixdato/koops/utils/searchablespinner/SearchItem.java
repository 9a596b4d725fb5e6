/*
 * Pairs an id with a display name for one row of the list mode.
 */
package com.ixdato.koops.utils.searchablespinner;

public final class SearchItem {
    long id;
    String name;
}
