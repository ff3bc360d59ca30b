// Stand-in for the Paper API (see README): an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

public class ItemMeta {

    private Component displayName;
    private List<Component> lore;

    public Component       displayName()                  { return displayName; }
    public void            displayName(Component name)    { displayName = name; }
    public List<Component> lore()                         { return lore; }
    public void            lore(List<Component> lore)     { this.lore = lore; }
}
