/*
 * Works out which digital-pad keys on the FPGA node should be closed, using a Tcl inout script.
 * The constructor reads two blocks from that script: the name map (set xc(inout)) and the type map
 * (set xc(inout_type)). It joins them by key, keeps the pads of type "xa_ob" and turns each one
 * into a pad number. It looks those numbers up in a digital-pads table, which is read once and
 * cached, and then converts the resulting keys into addresses through MemoryMap.
 * DIOPSynchronization and the CHANGE job both build an adapter first, because that fills the
 * static table. They then delete every table key on the FPGA node, reset its parameters and import
 * the computed keys. Both static fields are shared across instances, and the last constructor call
 * wins.
 */
package com.sun.electric.tool.dcs.autotracing.PDC;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.JobException;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.Data.MemoryMap;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Exceptions.InvalidStructureError;
import com.sun.electric.tool.dcs.Scripts.DeleteKeys;
import com.sun.electric.tool.dcs.Scripts.ExportKeys;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.autotracing.PDC.FPGADesign.FpgaArgumentsUI;
import com.sun.electric.tool.user.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InoutTclAdapter {
	
    private static final Logger logger = LoggerFactory.getLogger(InoutTclAdapter.class);
	/**
	 * Stays null until a constructor call reads the table without error; then it is kept for the
	 * run. getListOfAllDigitalKeys depends on a constructor having run first.
	 */
	private static Map<String, String> digPadsMap = null; 
	private static List<String> keysShouldBeClosed;
	
	public InoutTclAdapter(String path) {
		MemoryMap mm = MemoryMap.getInstance();
		Map<String, String> names = getInoutMap(path);
		Map<String, String> types = getInoutTypeMap(path);
		Map<String, String> pads = new TreeMap<>();
		// Rekeys by name. For example, names {a -> TO_PAD5} and types {a -> xa_ob} give pads
		// {TO_PAD5 -> xa_ob}. Two keys with the same name collapse to one entry, and the later one
		// in key order wins.
		names.forEach((key, value) -> pads.put(value, types.get(key)));
		
		//FIXME: if file is not found
		String digPadsPath = PDCProjectConfiguration.getPDCConfiguration().PATH_TO_DIGITAL_PADS;
		// The table is read only on the first successful construction; later adapters reuse it
		// even if the file has changed.
		if(digPadsMap == null) {
			Map<String, String> padsRead = new TreeMap<>();
			try (BufferedReader br = InputFactory.bufferedReader(digPadsPath)) {
				br.lines().forEach(line -> {
					// lines containing '#' are comments; blank lines are skipped
					if(line.contains("#") || line.trim().isEmpty()) return;
					// Splits on a single space: the first token is the key and the second is the
					// pad number, and any further tokens are ignored. For example, "K12 5" stores
					// K12 -> 5.
					String[] split = line.split(" ");
					if(split.length < 2) throw new HardFunctionalException("Wrong line in " + digPadsPath + ": " + line,
							"Неверная строка в " + digPadsPath + ": " + line);
					padsRead.put(split[0], split[1]);	
				});
			} catch (IOException ioe) {
	            throw new HardFunctionalException("File with path: " + digPadsPath + " is not found",
						"Файл по пути: " + digPadsPath + " не найден");
			}
			// The table is assigned only after the whole file has parsed, so a bad line leaves the
			// cache null and the next constructor reads the file again.
			digPadsMap = padsRead;
		}
		
		// Inverts the table by value. TO_PAD5 of type xa_ob becomes "5" and yields every key whose
		// table value is "5", so one pad can produce several keys and an unlisted pad produces
		// none.
		List<String> keys = pads.entrySet().stream()
				.filter(entry -> entry.getValue().equals("xa_ob"))
				.map(entry -> entry.getKey())
				.map(key -> key.replaceFirst("^TO_PAD", ""))
				.flatMap(padNum -> digPadsMap.entrySet().stream()
										.filter(entry -> entry.getValue().equals(padNum))
										.map(entry -> entry.getKey()))
				.collect(Collectors.toList());
		
		//FIXME: will this return FPGA cell?
		keys = keys.stream()
				.map(key -> mm.getTrueAddressForExport("FPGA_1", key))
				.peek(p -> {
					// MemoryMap returns null when it has no entry for a key, and that aborts
					// construction. Otherwise each key expands to its list of addresses, and the
					// lists are flattened.
					if(p == null) throw new InvalidStructureError("Incorrect map for syncronization: " + p,
							"Карта синхронизации некорректна: " + p);
				})
				.flatMap(list -> list.stream())
				.collect(Collectors.toList());
		// This overwrites the shared result, so getListOfKeys on any instance returns the keys
		// from the latest construction.
		keysShouldBeClosed = keys;
	}

	public void init() {};
	
	/**
	 * The file lines are joined with the platform separator, so the separator used in the pattern
	 * matches whatever line endings the file had.
	 */
	public static Map<String, String> getInoutMap(String path) {
		Map<String, String> map = new TreeMap<>();
		String text = null;
		try (BufferedReader br = InputFactory.bufferedReader(path)) {
			text = br.lines().collect(Collectors.joining(System.lineSeparator()));
		} catch (IOException ioe) {
            throw new HardFunctionalException("File with path: " + path + " is not found",
					"Файл по пути: " + path + " не найден");
		}
		System.out.println(text);
		System.out.println();

		String sep = System.lineSeparator();
		// Matches the header, then one or more lines that each contain a {...} pair, then the
		// closing brace.
		Pattern pattern = Pattern.compile("set xc\\(inout\\) \\{" + sep + "(.*?\\{.*?\\}.*?" + sep + ")+[^\\{]*?\\}");
		Matcher matcher = pattern.matcher(text);
		String result = null;
		// If several blocks match, the last one wins.
		while (matcher.find()) {
			result = text.substring(matcher.start(), matcher.end());
			System.out.println(result);
		}
		if(result == null) {
			throw new HardFunctionalException("There is no inout block in file: " + path,
					"В файле нет блока inout: " + path);
		}
	
		System.out.println();
		
		// With MULTILINE, only lines holding both braces match: the header lacks a closing brace
		// and the footer lacks an opening one. The group is greedy, so "{a {b}}" yields "a {b}".
		Pattern linePattern = Pattern.compile("^.*\\{(.*)\\}.*$", Pattern.MULTILINE);
		Matcher lineMatcher = linePattern.matcher(result);
		while (lineMatcher.find()) {
			String oneline = result.substring(lineMatcher.start(), lineMatcher.end());
			System.out.println("oneline: " + oneline);
			String entryText = lineMatcher.group(1).trim();
			String[] split = entryText.split(" ");
			// For example, "  {a TO_PAD5}" stores a -> TO_PAD5; a repeated key keeps its last
			// value.
			map.put(split[0], split[1]);
		}

		System.out.println(map);
		
		return map;
	}
	
	/**
	 * Uses the same block and entry parsing as getInoutMap, but on the inout_type block, and
	 * prints only the final map.
	 */
	public static Map<String, String> getInoutTypeMap(String path) {
		Map<String, String> map = new TreeMap<>();
		String text = null;
		try (BufferedReader br = InputFactory.bufferedReader(path)) {
			text = br.lines().collect(Collectors.joining(System.lineSeparator()));
		} catch (IOException ioe) {
            throw new HardFunctionalException("File with path: " + path + " is not found",
					"Файл по пути: " + path + " не найден");
		}

		String sep = System.lineSeparator();
		Pattern pattern = Pattern.compile("set xc\\(inout_type\\) \\{" + sep + "(.*?\\{.*?\\}.*?" + sep + ")+[^\\{]*?\\}");
		Matcher matcher = pattern.matcher(text);
		String result = null;
		while (matcher.find())
			result = text.substring(matcher.start(), matcher.end());
		if(result == null) {
			throw new HardFunctionalException("There is no inout_type block in file: " + path,
					"В файле нет блока inout_type: " + path);
		}
			
		Pattern linePattern = Pattern.compile("^.*\\{(.*)\\}.*$", Pattern.MULTILINE);
		Matcher lineMatcher = linePattern.matcher(result);
		while (lineMatcher.find()) {
			String entryText = lineMatcher.group(1).trim();
			String[] split = entryText.split(" ");
			map.put(split[0], split[1]);
		}

		//TODO: add 'key_i'/'key_o' field to multimap
		System.out.println(map);

		return map;
	}
	
	
	
	public static boolean checkDIOPSyncronization() {
		return true;
	}
	
	//TODO: restore synchronization
	public static void requestDIOPSynchronization() {
		// With a null parent the dialog is centred on the screen; only YES starts the job, while
		// NO or closing the dialog does nothing.
		int dialogResult = JOptionPane.showConfirmDialog(null, "Would You Like to synchronize digital pads?", "DIOP synchronization", JOptionPane.YES_NO_OPTION);
		if(dialogResult == JOptionPane.YES_OPTION){
	        new DIOPSyncronizationJob();
	    }
	}
	//FIXME: need memory map filling before init()
	
	public static void DIOPSynchronization() {
		// A null top module is an error, and an empty one falls back to "Verilog". For example,
		// top module "top" reads "<simulation path>/top.inout2.tcl".
		String topModule = FpgaArgumentsUI.getTopModule();
		if(topModule == null) {
			throw new HardFunctionalException("FPGA is not found",
					"Блок FPGA не найден");
		}
		if(FpgaArgumentsUI.getTopModule() == null || FpgaArgumentsUI.getTopModule().equals("")) {
			topModule = "Verilog";
		}
		String path = LinksHolder.getProjectSimulationPath() + File.separator + topModule + ".inout2.tcl";
		// Constructing the adapter fills digPadsMap, which getListOfAllDigitalKeys reads on the
		// next line.
		InoutTclAdapter adapt = new InoutTclAdapter(path);
		List<String> keysToDelete = getListOfAllDigitalKeys();
		//TODO: create method
	    String FPGAnodeInstName = Constants.getFpgaSchemeName();
	    Cell mainCell = Job.getUserInterface().getCurrentCell();
	    NodeInst FPGAcell = ExportKeys.DigitalConfigExport.getFPGACell(mainCell, FPGAnodeInstName);
	    
	    if(FPGAcell == null) {
	    	throw new HardFunctionalException("FPGA cell not found",
					"Не найден блок FPGA");
	    }
	    	
	    // First clears every digital key in the table and resets the FPGA node's parameters, then
	    // imports only the keys to close, so keys from an earlier run do not linger.
	    DeleteKeys.doDeleteNoJob(FPGAcell, keysToDelete);
		List<NodeInst> fpgaOnly = new ArrayList<>();
		fpgaOnly.add(FPGAcell);
		DeleteKeys.resetParametersToDefaultNoJob(fpgaOnly);
		
		ConfigurationManager.importFunction(adapt.getListOfKeys());
		
	}
	
	public List<String> getListOfKeys() {
		return keysShouldBeClosed;
	}
	
	/**
	 * Returns a new list of the table's keys in sorted TreeMap order.
	 */
	public static List<String> getListOfAllDigitalKeys() {
		return digPadsMap.keySet().stream().collect(Collectors.toList());
	}
	
	/**
	 * CHANGE job that starts itself on construction and repeats DIOPSynchronization inside the
	 * job, with the same "Verilog" fallback for an empty top module.
	 */
	public static class DIOPSyncronizationJob extends Job {

	    public DIOPSyncronizationJob() {
	        super("DIOPSyncronizationJob", User.getUserTool(), Job.Type.CHANGE, null, null, Job.Priority.USER);
	        // Starting the job inside the constructor means that creating the object is enough to
	        // queue doIt.
	        this.startJob();
	    }

	    @Override
	    public boolean doIt() throws JobException {
	    	
	    	String topModule = FpgaArgumentsUI.getTopModule();
	    	if(topModule == null) {
				throw new HardFunctionalException("FPGA is not found",
						"Блок FPGA не найден");
			}
	    	
			//FIXME: set trying to find ANY *.inout2.tcl in simulation folder
			if(topModule.equals("")) {
				topModule = "Verilog";
			}
			String path = LinksHolder.getProjectSimulationPath() + File.separator + topModule + ".inout2.tcl";
			InoutTclAdapter adapt = new InoutTclAdapter(path);
			List<String> keysToDelete = getListOfAllDigitalKeys();
			//TODO: create method
		    String FPGAnodeInstName = Constants.getFpgaSchemeName();
		    Cell mainCell = Job.getUserInterface().getCurrentCell();
		    NodeInst FPGAcell = ExportKeys.DigitalConfigExport.getFPGACell(mainCell, FPGAnodeInstName);
		    
		    if(FPGAcell == null) {
		    	throw new HardFunctionalException("FPGA cell not found",
						"Не найден блок FPGA");
		    }
		    	
		    DeleteKeys.doDeleteNoJob(FPGAcell, keysToDelete);
			List<NodeInst> fpgaOnly = new ArrayList<>();
			fpgaOnly.add(FPGAcell);
			DeleteKeys.resetParametersToDefaultNoJob(fpgaOnly);
			
			ConfigurationManager.importFunction(adapt.getListOfKeys());
	    	
	        // Returning true reports success to the Job framework; failures leave doIt as
	        // exceptions instead.
	        return true;
	    }
	}
}
