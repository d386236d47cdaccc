/*
 * Runs the import tool end to end. Each test writes an XML document with an inline DTD into a
 * temporary folder, calls Import.main and reads the resulting DML file back as UTF-8 text. Every
 * name gets a suffix taken from the current nanoTime, so lookups by name in the shared workspace
 * only find objects from this run. The first test compares the DML with the OIDs that the
 * workspace holds after the import. The second breaks the DTD and expects neither the DML nor the
 * workspace to contain the suffix.
 */
package org.fenribex.iserver.authoring;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.fenribex.iserver.core.IServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xdatabase.om.OMCollection;

/**
 * The import tool as it is started: Import <application> <root> <xml file> <dml file>.
 */
public class ImportTest {

    /** A document with its DTD; "@" stands for a suffix that keeps the names unique. */
    static final String DOCUMENT = "<?xml version='1.0'?><!DOCTYPE iserver ["
            + "<!ELEMENT iserver (individual|group|medium|textComp|link)*>"
            + "<!ELEMENT individual (name,description,login,password)><!ATTLIST individual id ID #IMPLIED>"
            + "<!ELEMENT group (name,description)><!ATTLIST group members IDREFS #IMPLIED>"
            + "<!ELEMENT medium (name,description,content)><!ATTLIST medium id ID #IMPLIED creator IDREF #REQUIRED>"
            + "<!ELEMENT textComp (name,content)><!ATTLIST textComp id ID #IMPLIED creator IDREF #REQUIRED>"
            + "<!ELEMENT link (name)><!ATTLIST link creator IDREF #REQUIRED sources IDREFS #REQUIRED targets IDREFS #REQUIRED>"
            + "<!ELEMENT name (#PCDATA)><!ELEMENT description (#PCDATA)><!ELEMENT login (#PCDATA)>"
            + "<!ELEMENT password (#PCDATA)><!ELEMENT content (#PCDATA)>]><iserver>"
            + "<individual id='ann'><name>Ann@</name><description>d</description><login>ann</login><password>pw</password></individual>"
            + "<group members='ann'><name>Group@</name><description>d</description></group>"
            + "<medium id='page' creator='ann'><name>Page@</name><description>d</description><content>text/html</content></medium>"
            + "<textComp id='note' creator='ann'><name>Note@</name><content>text</content></textComp>"
            + "<link creator='ann' sources='page' targets='note'><name>Link@</name></link></iserver>";

    /**
     * JUnit gives each test its own fresh folder and deletes it afterwards, so the fixed out.dml
     * name never collides between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void mainSavesTheImportedObjectsLinksAndMembershipsAsDML() throws Exception {
        // With n as 123456789, Ann@ becomes Ann123456789, so the selects below match only this
        // run's objects.
        String n = String.valueOf(System.nanoTime());
        String dml = run(DOCUMENT.replace("@", n));

        // The OIDs are read from the workspace after the import, so the DML is checked against the
        // objects that were actually stored.
        String ann = oid(IServer.collectionIndividuals(), "Ann" + n);
        String group = oid(IServer.collectionGroups(), "Group" + n);
        String page = oid(IServer.collectionMedia(), "Page" + n);
        String note = oid(IServer.collectionTexts(), "Note" + n);
        String link = oid(IServer.collectionLinks(), "Link" + n);
        for (String name : new String[] { "Ann", "Group", "Page", "Note", "Link" }) {
            assertTrue(name, dml.contains("name = \"" + name + n + "\""));
        }
        // Each pair must have a space on both sides. The leading space stops a longer OID that
        // merely ends in the group's OID from matching. line() appends a trailing space, so a pair
        // at the very end of its line still matches.
        assertTrue(line(dml, "association HasMembers").contains(" " + group + ":" + ann + " "));
        assertTrue(line(dml, "association HasSource").contains(" " + link + ":" + page + " "));
        assertTrue(line(dml, "association HasTarget").contains(" " + link + ":" + note + " "));
        assertTrue(line(dml, "association CreatedBy").contains(" " + note + ":" + ann + " "));
    }

    @Test
    public void aDocumentThatBreaksItsDTDImportsNothing() throws Exception {
        String n = String.valueOf(System.nanoTime());
        // Removing the password element breaks the individual's content model
        // (name,description,login,password), so the validating import must reject the whole
        // document.
        String dml = run(DOCUMENT.replace("@", n).replace("<password>pw</password>", ""));

        assertFalse(dml.contains(n));
        // Ann is the document's first element, so even she was not stored; the import did not
        // apply part of the document before failing.
        assertTrue(IServer.collectionUsers().select("name", "=", "Ann" + n).isEmpty());
    }

    private String run(String document) throws Exception {
        File xml = folder.newFile();
        File dml = new File(folder.getRoot(), "out.dml");
        Files.write(xml.toPath(), document.getBytes(StandardCharsets.UTF_8));
        Import.main(new String[] { "iserver", folder.getRoot().getPath(), xml.getPath(), dml.getPath() });
        // This expects Import.main to leave a DML file even when it rejects the document; if the
        // file is missing, readAllBytes throws and the test fails.
        return new String(Files.readAllBytes(dml.toPath()), StandardCharsets.UTF_8);
    }

    private static String oid(OMCollection collection, String name) {
        return collection.select("name", "=", name).getFirstInstance().getOID();
    }

    /**
     * Returns the first line that begins with start, plus a trailing space. If no line matches, it
     * returns "", which makes every contains check on it fail.
     */
    private static String line(String dml, String start) {
        for (String line : dml.split("\n")) {
            if (line.startsWith(start)) {
                return line + " ";
            }
        }
        return "";
    }
}
