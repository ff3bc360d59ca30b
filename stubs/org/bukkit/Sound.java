// Stand-in for the Paper API (see README): the sounds the plug-in plays.
package org.bukkit;

public enum Sound {
    BLOCK_NOTE_BLOCK_BIT, BLOCK_NOTE_BLOCK_BASS
}
