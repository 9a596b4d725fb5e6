package com.ixdato.koops.model.logout;

/**
 * Body of the logout answer. The app never reads it.
 */
public class Logout {
}
