package com.brirevio.telkomsel.de.model.loop.info;

/**
 * Static "info_loop" content; no member is read yet.
 */
public class LoopInfo {
}
