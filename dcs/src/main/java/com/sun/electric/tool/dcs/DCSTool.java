package com.sun.electric.tool.dcs;

import com.sun.electric.database.text.Pref;
import com.sun.electric.tool.dcs.Service.InputFactory;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * The main class for the DCS tools. It holds the DCS preferences in the group of its package:
 * Electric 9.07 lets no plug-in create a Tool.
 */
public class DCSTool {
	private static DCSTool tool = new DCSTool();
	
	private DCSTool() {
	}

    public void init() {
    }
    
    /**
	 * Method to return the singleton for this tool.
	 * @return the DCS tool.
	 */
	public static DCSTool getDCSTool() {return tool;}
    
	/** language to display */		
	private static Pref language = Pref.makeStringPref("DCSlanguage", Pref.groupForPackage(DCSTool.class), "english");
	/** DCS version */		
	private static Pref version = Pref.makeStringPref("DCSVersion", Pref.groupForPackage(DCSTool.class), "0.0");
	
	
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
