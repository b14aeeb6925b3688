package com.brirevio.telkomsel.de.model;

/**
 * Element of the voucher list; no member is read yet.
 */
public class Voucher {
}
