// Stand-in for the Bukkit API: a place in a world. The console server has no map, so it holds nothing.
package org.bukkit;

public class Location {
}
