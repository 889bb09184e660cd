/*
 * Holds the plugin's mechanic handlers; the ItemManager field gives access to saving items,
 * loading them and assigning their IDs.
 */
package me.lordalia.itemmanager.mechanics;

import me.lordalia.itemmanager._main._ItemManagerMain;
import me.lordalia.itemmanager.mechanics.ItemManager._ItemManagerHandler;

public class _MechanicsHandler {

    static _ItemManagerMain m;
    public _MechanicsHandler(_ItemManagerMain instance){ m = instance; }

    //mechanics
    public _ItemManagerHandler ItemManager = new _ItemManagerHandler(null);

}
