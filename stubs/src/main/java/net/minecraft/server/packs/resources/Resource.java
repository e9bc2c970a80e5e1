// Stand-in for Minecraft's net.minecraft.server.packs.resources.Resource (plain replacement for the tests' host).
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** One resource file found on the class path. */
public record Resource(URL url) {
    public InputStream open() throws IOException { return url.openStream(); }
}
