/*
 * A SAX handler that turns each jar element into a JarEntity and collects them in document order.
 * The parser reads the list back after parsing.
 */
package com.letv.ad.sdk.loader;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/**
 * Reads ad_jarsconfig.xml: one &lt;jar path packagename versioncode hash filename/&gt; per plugin.
 */
class ConfigHandler extends DefaultHandler {
    private final JarConfigParser parser;
    private final ArrayList<JarEntity> jarEntities = new ArrayList<JarEntity>();

    ConfigHandler(JarConfigParser parser) {
        this.parser = parser;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Checking both names covers parsers with namespace awareness on (localName is set) and
        // off (only qName is set).
        if ("jar".equals(qName) || "jar".equals(localName)) {
            JarEntity entity = new JarEntity(parser);
            entity.setPath(attributes.getValue("path"));
            entity.setPackageName(attributes.getValue("packagename"));
            String version = attributes.getValue("versioncode");
            // A missing versioncode becomes 0. A non-numeric one throws NumberFormatException,
            // which escapes out of the parse.
            entity.setVersionCode(version == null ? 0 : Integer.parseInt(version.trim()));
            entity.setHash(attributes.getValue("hash"));
            entity.setFileName(attributes.getValue("filename"));
            jarEntities.add(entity);
        }
    }

    ArrayList<JarEntity> getJarEntities() {
        return jarEntities;
    }
}
