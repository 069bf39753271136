package com.sun.electric.tool.dcs;

import com.sun.electric.database.text.Pref;
import com.sun.electric.tool.Tool;
import com.sun.electric.tool.dcs.Service.InputFactory;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * The main class for the DCS tools.
 * 
 */
public class DCSTool extends Tool {
	/**
	 * Static fields initialize in textual order, so the singleton must be declared before the
	 * preferences below, which read tool.prefs while being created.
	 */
	private static DCSTool tool = new DCSTool();
	
	private DCSTool() {
		super("dcs");
	}

    @Override
    public void init() {
    }
    
    /**
	 * Method to return the singleton for this tool.
	 * @return the DCS tool.
	 */
	public static DCSTool getDCSTool() {return tool;}
    
	/** language to display */		
	private static Pref language = Pref.makeStringPref("DCSlanguage", tool.prefs, "english");
	/** DCS version */		
	private static Pref version = Pref.makeStringPref("DCSVersion", tool.prefs, "0.0");
	
	
	/** Get current language. */
    public static String getDCSLanguage() { return language.getString(); }
	/** Set current language. */		    
    public static void setDCSLanguage(String lang) { language.setString(lang); }
	/** Get default language. */
    public static String getFactoryDCSLanguage() { return language.getStringFactoryValue(); }
    
    /** Get current Version. */
    public static String getVersion() { return version.getString(); }
    /** Set version and export preferences to the given path. */		
    public static void setVersion(String ver, String path) { version.setString(ver); Pref.exportPrefs(path); }
    
    /** Read current Version from version.ini file. */
    public static String readVersion() {
        String pathVersionFile = "./version.ini";
        // Returned when the file cannot be read or is empty; the IOException is printed and not
        // rethrown.
        String version = "0.1";

        try (BufferedReader reader = InputFactory.bufferedReader(pathVersionFile)) {
            String line;

            // Only the first line is read and is expected as "key = value"; for "version = 1.2"
            // this returns "1.2".
            if ((line = reader.readLine()) != null) {
                String[] splitVersionFile = line.split(" = ");
                version = splitVersionFile[1];
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return version;
    }
}
