/*
 * Runs a few checks against the live editor state and prints pass or fail lines to standard
 * output. invokeTests drives two nested groups in turn. One group opens the FPGA arguments window
 * and then hides it through reflection. The other exercises CommonMethods against the cell
 * currently open in the user interface: it finds nodes by a name fragment, compares parameter
 * strings with fixed expected values, and counts keys that CommonMethods.isClosedKey accepts. Each
 * group reduces its checks to one boolean for printResult.
 */
package com.sun.electric.tool.dcs.Tests;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.dcs.Data.Constants;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.autotracing.PDC.FPGADesign.FpgaArgumentsUI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides tests for FpgaArgumentsUI and CommonMethods.
 * 
 */
public class TestEnvironment {

	/**
	 * Prints one summary line per test group; false means at least one check in that group
	 * returned false.
	 */
	private static void printResult(boolean result, String className) {
		if (result) {
			System.out.println("Tests of " + className + " class was finished successfully");
		} else {
			System.out.println("Tests of " + className + " class was failed");
		}
	}

	/**
	 * Prints one line per individual check, labelled with the name of the calling test method.
	 */
	private static void printResultForMethod(boolean result, String methodName) {
		if (result) {
			System.out.println(methodName + " was finished successfully");
		} else {
			System.out.println(methodName + " was failed");
		}
	}

	public static void invokeTests() {
		// The groups run in this order and independently, so a false result from the first still
		// lets the second run; an exception thrown by either one ends the whole run.
		printResult(FpgaArgumentsUITests.invokeAllTest(), "FPGAArgumentsUI");
		printResult(CommonMethodsTests.invokeAllTest(), "CommonMethods");
	}

	private static class FpgaArgumentsUITests {

		/**
		 * Invoke all FPGAArgumentUI tests
		 * @return are all tests passed successfully?
		 */
		private static boolean invokeAllTest() {
			return invokeFpgaArgumentsUIUnitTest();
		}

		/**
		 * Invoke FpgaArgumentsUI tests
		 * @return are tests successful?
		 */
		private static boolean invokeFpgaArgumentsUIUnitTest() {
			try {
				// If opening the window is interrupted or its invoked code throws, the failure is
				// logged and the check fails before any reflection is tried.
				FpgaArgumentsUI.invokeFpgaUI();
			} catch (InterruptedException | InvocationTargetException ex) {
				Logger.getLogger(TestEnvironment.class.getName()).log(Level.SEVERE, null, ex);
				return false;
			}
			try {
				// Reaches the window through the private field fpgaUI so it can be hidden again.
				// Field.get ignores its argument only when the field is static; otherwise
				// IllegalArgumentException makes the check fail, as does a missing or unreadable
				// field.
				Field field = FpgaArgumentsUI.class.getDeclaredField("fpgaUI");
				field.setAccessible(true);
				((FpgaArgumentsUI) field.get(field)).setVisible(false);
				return true;
			} catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException nsfe) {
				return false;
			}
		}

	}

	private static class CommonMethodsTests {

		/**
		 * Invoke all CommonMethods tests
		 * @return are all tests passed successfully?
		 */
		private static boolean invokeAllTest() {
			boolean testsSuccess = true;
			// Every check runs even after an earlier one fails, so all their messages are printed;
			// the flag stays true only when all four pass.
			if (!invokeGetCellFromLibAndCellNameTest()) {
				System.out.println("Cell was not found. getCellFromLibAndCellName method failed.");
				testsSuccess = false;
			}
			if (!invokeGetOnlyParamTest()) {
				testsSuccess = false;
			}
			if (!invokeGetOnlyCurrentParamTest()) {
				testsSuccess = false;
			}
			if (!invokeIsClosedKeyTest()) {
				testsSuccess = false;
			}
			return testsSuccess;
		}

		/**
		 * Invoke tests for getCellFromLibAndCellName
		 * @return are all tests passed successfully?
		 */
		private static boolean invokeGetCellFromLibAndCellNameTest() {
			// Passes when the lookup returns any non-null cell; the cell's contents are not
			// examined.
			Cell cell = CommonMethods.getCellFromLibAndCellName("5400TP094", "5400TP094");
			return cell != null;
		}

		/**
		 * Invoke tests for getOnlyParam
		 * @return are all tests passed successfully?
		 */
		private static boolean invokeGetOnlyParamTest() {
			// The enclosing method of this anonymous class is the current method, so its name
			// labels the printed result.
			String method = new Object(){}.getClass().getEnclosingMethod().getName();
			String block = "CB@50";
			Cell cell = Job.getUserInterface().getCurrentCell();
			// With no open cell the check fails without printing a message.
			if (cell == null) {
				return false;
			}
			NodeInst testingNodeInst = null;
			Iterator<NodeInst> nodeItr = cell.getNodes();
			while (nodeItr.hasNext()) {
				NodeInst ni = nodeItr.next();
				String nodeName = ni.getName();
				// This is a substring match, so the first node in iteration order whose name
				// contains the fragment is taken; a node named CB@500 would also match CB@50.
				if (nodeName.contains(block)) {
					testingNodeInst = ni;
					break;
				}
			}
			if (testingNodeInst == null) {
				printResultForMethod(false, method);
				System.out.println("cell " + block + " was not found.");
				return false;
			}
			String result = CommonMethods.getOnlyParamOfNodeInst(testingNodeInst);
			String expectedResult = "69$";
			// Calling equals on the expected literal turns a null result into a plain failure.
			if (expectedResult.equals(result)) {
				printResultForMethod(true, method);
				return true;
			}
			printResultForMethod(false, method);
			System.out.println("expected result is " + expectedResult);
			System.out.println("result is " + result);
			return false;
		}

		/**
		 * Invoke tests for getOnlyParam
		 * @return are all tests passed successfully?
		 */
		private static boolean invokeGetOnlyCurrentParamTest() {
			// get method name for correct displaying
			String method = new Object(){}.getClass().getEnclosingMethod().getName();
			String block = "PAM_1@6";
			Cell cell = Job.getUserInterface().getCurrentCell();
			if (cell == null) {
				return false;
			}

			NodeInst testingNodeInst = null;
			Iterator<NodeInst> nodeItr = cell.getNodes();
			while (nodeItr.hasNext()) {
				NodeInst ni = nodeItr.next();
				String nodeName = ni.getName();
				if (nodeName.contains(block)) {
					testingNodeInst = ni;
					break;
				}
			}
			if (testingNodeInst == null) {
				printResultForMethod(false, method);
				System.out.println("cell " + block + " was not found.");
				return false;
			}

			// Reads the parameter named gAdr from the found node and compares the string form of
			// its value.
			String result = CommonMethods.getOnlyParamOfNodeInst(testingNodeInst, "gAdr").getObject().toString();
			String expectedResult = "59$";
			if (expectedResult.equals(result)) {
				printResultForMethod(true, method);
				return true;
			}
			printResultForMethod(false, method);
			System.out.println("expected result is " + expectedResult);
			System.out.println("result is " + result);
			return false;
		}

		/**
		 * Invoke tests for isClosedKey(NodeInst pamUnit, NodeInst key)
		 * @return are all tests passed successfully?
		 */
		private static boolean invokeIsClosedKeyTest() {
			String method = new Object(){}.getClass().getEnclosingMethod().getName();
			Cell cell = Job.getUserInterface().getCurrentCell();
			if (cell == null) {
				return false;
			}
			Iterator<NodeInst> nodeItr = cell.getNodes();
			// Sums the matching keys over every node of the open cell. The check passes only when
			// the total is exactly one, so a total of zero or two fails.
			int counter = 0;
			while (nodeItr.hasNext()) {
				NodeInst node = nodeItr.next();
				counter += getClosedKeysFromBlock(node).size();
			}
			if (counter != 1) {
				printResultForMethod(false, method);
				System.out.println("number of opened keys = " + counter);
				System.out.println("expected number of opened keys = 1");
				return false;
			}
			printResultForMethod(true, method);
			return true;
		}

		/**
		 * Get list of closed keys accorded to this block
		 *
		 * @param block target block
		 * @return list of closed keys inside this block
		 */
		private static List<String> getClosedKeysFromBlock(NodeInst block) {
			List<String> listClosedKeys = new ArrayList<>();
			// A node with no equivalent cell contributes no keys.
			Cell equiv = block.getProtoEquivalent();
			if (equiv == null) {
				return listClosedKeys;
			}
			Iterator<NodeInst> keyItr = equiv.getNodes();
			while (keyItr.hasNext()) {
				NodeInst key = keyItr.next();
				// A key counts when its prototype name equals Constants.getKey() and
				// CommonMethods.isClosedKey accepts it for this block.
				if (key.getProto().getName().equals(Constants.getKey()) && CommonMethods.isClosedKey(block, key)) {
					// get the "adr" parameter of the key
					Iterator<Variable> varItr = key.getParameters();
					String parameterKey = null;
					// The loop does not stop at the first match, so if several parameters are
					// named adr, the value of the last one is kept.
					while (varItr.hasNext()) {
						Variable variable = varItr.next();
						if (variable.getTrueName().equals("adr")) {
							parameterKey = variable.getObject().toString();
						}
					}
					// A matching key without an adr parameter raises HardFunctionalException.
					// Nothing here catches it, so it propagates out of invokeIsClosedKeyTest and
					// invokeAllTest.
					if (parameterKey == null) {
						throw new HardFunctionalException("Structure is not correct. Please contact support team.",
								"Структура повреждена. Пожалуйста, свяжитесь с нашей службой поддержки.");
					}
					listClosedKeys.add(parameterKey);
				}
			}
			return listClosedKeys;
		}

	}
}
