/*
 * Loads an XML document into the database through JdomIServer.unmarshal, from a file, stream or
 * string, each parsed by a validating builder with external entities turned off. main sets the
 * application name and root, reads properties, imports the given file, then commits the workspace
 * and writes the database out as DML. Parse and read errors are logged rather than thrown.
 */
package org.fenribex.iserver.authoring;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.sigtec.jdom.id.Factory;
import org.sigtec.om.util.Database;
import org.fenribex.iserver.jdom.JdomIServer;
import org.xml.sax.InputSource;

/**
 * Constitutes a class for importing
 */
public class Import {

    private static final Logger LOGGER = Logger.getLogger(Import.class.getName());

    private static final String IMPORT_ERROR = "Error importing the XML file: ";

    /**
     * Imports an XML file and saves the database as DML.
     * Arguments: application name, application root, XML file, output DML file.
     */
    public static void main(String[] args) {
	// Expects four arguments; fewer cause ArrayIndexOutOfBoundsException before anything is read.
	Database.setApplicationName(args[0]);
	Database.setApplicationRoot(args[1]);
	Database.getProperties();
	
	String xmlFile = args[2];
	String outputDML  = args[3];
	
	try (InputStream xml = new FileInputStream(xmlFile)) {
	    importXML(xml);
	    Database.getWorkspace().commit();
	    Database.saveDML(new File(outputDML).getPath());
	} catch (IOException e) {
	    LOGGER.log(Level.SEVERE, "", e);
	}
    }
    
    public static void importXML(File file) {
	try (InputStream in = new FileInputStream(file)) {
	    // Passing true makes the builder validate the document against its declared DTD.
	    SAXBuilder builder = new SAXBuilder(true);
	    // With external entities off, the parser does not fetch referenced files or URLs during
	    // import.
	    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    builder.setFactory(new Factory());
	    builder.setIgnoringElementContentWhitespace(true);
	    InputSource is = new InputSource(in);
	    
	    Document document = builder.build(is);
	    // Timing starts after parsing, so only unmarshalling is measured.
	    long startTime = System.currentTimeMillis();
	    Import.unmarshal(document);
	    // Integer division truncates: 1999 ms prints as 1 second, and anything under 1000 ms as 0.
	    System.out.println("Import finished: " + (System.currentTimeMillis() - startTime) / 1000 + " seconds");	    
	    
	} catch (IOException e) {
	    LOGGER.log(Level.SEVERE, "", e);
	    
	} catch (JDOMException e) {
	    LOGGER.log(Level.SEVERE, IMPORT_ERROR + e.getMessage());
	}
    }
    
    public static void importXML(InputStream xml) {
	// Stream and string inputs both end in the private InputSource overload, which repeats the
	// file overload's builder setup.
	importXML(new InputSource(xml));
    }
    
    private static void importXML(InputSource is) {
	try {
	    SAXBuilder builder = new SAXBuilder(true);
	    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    builder.setFactory(new Factory());
	    builder.setIgnoringElementContentWhitespace(true);
	    
	    Document document = builder.build(is);
	    long startTime = System.currentTimeMillis();
	    Import.unmarshal(document);
	    System.out.println("Import finished: " + (System.currentTimeMillis() - startTime) / 1000 + " seconds");	    	    
	    
	} catch (IOException e) {
	    LOGGER.log(Level.SEVERE, "", e);
	    
	} catch (JDOMException e) {
	    LOGGER.log(Level.SEVERE, IMPORT_ERROR + e.getMessage());
	}
    }
    
    public static void importXML(String xml) {
	importXML(new InputSource(new StringReader(xml)));
    }
    
    private static void unmarshal(Document document) {
	// Unmarshalling is passed true as its second argument on every import path.
	JdomIServer.unmarshal(document, true);
    }
    
 
}
