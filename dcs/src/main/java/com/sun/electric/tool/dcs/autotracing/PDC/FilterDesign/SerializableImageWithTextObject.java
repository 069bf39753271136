/*
 * An ImageIcon loaded from a file path that also carries a parameter map and a list of
 * configuration strings. The constructor reads the same file twice: once through ImageIcon's path
 * constructor and once through ImageIO, which gives the decoded BufferedImage. The getters hand
 * back the stored references themselves, so callers share and can change them.
 */
package com.sun.electric.tool.dcs.autotracing.PDC.FilterDesign;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.accessibility.Accessible;
import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SerializableImageWithTextObject extends ImageIcon implements Icon, Serializable, Accessible {
	
	private Map<String, String> parametersMap = new HashMap<String, String>();
	private List<String> configList = new ArrayList<String>();
	// BufferedImage is not Serializable: only the icon's image (ImageIcon writes its pixels) is kept.
	private final transient BufferedImage img;
	
	public SerializableImageWithTextObject(String path, Map<String, String> parametersMap, List<String> configList) throws IOException {
		super(path);
		// ImageIO.read returns null when no installed reader accepts the format, so
		// getBufferedImage can return null even when the icon loaded; an unreadable file throws
		// IOException out of the constructor.
		img = ImageIO.read(new File(path));
		// The given map and list replace the empty initial ones, so a null argument leaves the
		// field null.
		this.parametersMap = parametersMap;
		this.configList = configList;
	}

	public BufferedImage getBufferedImage() {
	    return img;
	}
	
	public Map<String, String> getParametersMap() {
		return parametersMap;
	}
	
	public List<String> getConfig() {
		return configList;
	}
	
}
