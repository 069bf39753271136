/*
 * Lets the user pick a Verilog file, reads the names of the modules it declares with the ANTLR
 * lexer, parser and tree walker, and takes one of them as the top module. The choice is kept in a
 * static field that getTopModule returns. invokeFpgaUI makes the window once on the event thread,
 * and closing only hides it, so the path and module list survive. Browsing, pressing Enter in the
 * path field and the Read button all lead to readModules, and OK stores the chosen module and
 * hides the window.
 */
package com.sun.electric.tool.dcs.autotracing.PDC.FPGADesign;

import com.sun.electric.tool.dcs.Data.LinksHolder;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.dcs.VerilogParser.MyVerilogSimpleBaseListener;
import com.sun.electric.tool.dcs.VerilogParser.VerilogSimpleLexer;
import com.sun.electric.tool.dcs.VerilogParser.VerilogSimpleParser;
import com.sun.electric.tool.user.dialogs.EModelessDialog;
import com.sun.electric.tool.user.ui.TopLevel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Window of the FPGA arguments: the Verilog file of the FPGA and its top module, chosen from the
 * modules the file declares.
 */
public class FpgaArgumentsUI extends EModelessDialog {
    private static final Logger logger = LoggerFactory.getLogger(FpgaArgumentsUI.class);

    /** The one window, made on the first call of invokeFpgaUI. */
    private static FpgaArgumentsUI fpgaUI;
    /** Null until the user takes a top module. */
    private static String topModule;

    private final JTextField verilogPathTextField = new JTextField(30);
    private final JComboBox<String> topModuleComboBox = new JComboBox<>();
    private final JButton browseButton = new JButton("Browse...");
    private final JButton readButton = new JButton("Read modules");
    private final JButton okButton = new JButton("OK");

    /**
     * Private, so the only instance is the one invokeFpgaUI keeps in fpgaUI.
     */
    private FpgaArgumentsUI() {
        super(TopLevel.getCurrentJFrame());
        setTitle("FPGA arguments");
        // Hiding rather than disposing keeps this instance, with its path and module list, for the
        // next invokeFpgaUI.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        verilogPathTextField.setName("verilogPath");
        topModuleComboBox.setName("topModule");
        readButton.setName("read");
        okButton.setName("ok");

        // The grid has labels in column 0, the field and combo in column 1 and buttons in column
        // 2, with Read alone in row 1 under the path field.
        getContentPane().setLayout(new GridBagLayout());
        place(new JLabel("Verilog file:"), 0, 0);
        place(verilogPathTextField, 1, 0);
        place(browseButton, 2, 0);
        place(readButton, 1, 1);
        place(new JLabel("Top module:"), 0, 2);
        place(topModuleComboBox, 1, 2);
        place(okButton, 2, 2);

        browseButton.addActionListener(e -> browse());
        readButton.addActionListener(e -> readModules());
        verilogPathTextField.addActionListener(e -> readModules());
        okButton.addActionListener(e -> {
            // With no file read, or an empty module list, the combo has no selection, so OK
            // refuses and topModule keeps its old value.
            if (topModuleComboBox.getSelectedItem() == null) {
                Accessory.showMessage("Choose the Verilog file and its top module first.");
                return;
            }
            // Overwrites any earlier choice.
            topModule = topModuleComboBox.getSelectedItem().toString();
            logger.info("Top module: {}", topModule);
            setVisible(false);
        });
        // Sizes the window to the preferred sizes of its parts, such as the 30-column path field.
        pack();
    }

    /**
     * Each part gets a 4-pixel margin on every side and is stretched to its column's width.
     */
    private void place(java.awt.Component component, int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.insets = new Insets(4, 4, 4, 4);
        c.fill = GridBagConstraints.HORIZONTAL;
        getContentPane().add(component, c);
    }

    /**
     * Shows the window, made once and shown again on later calls. Runs on the event thread.
     */
    public static void invokeFpgaUI() throws InterruptedException, InvocationTargetException {
        // The null check and the creation share one runnable, so fpgaUI is only touched on the
        // event thread.
        Runnable show = () -> {
            if (fpgaUI == null) {
                fpgaUI = new FpgaArgumentsUI();
            }
            fpgaUI.setVisible(true);
        };
        // invokeAndWait throws an Error when called from the event thread itself, so that case
        // runs directly. From any other thread the caller blocks until the runnable has run, and
        // the declared exceptions come from that wait.
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            SwingUtilities.invokeAndWait(show);
        }
    }

    /**
     * @return the top module the user took, or null when none was taken yet.
     */
    public static String getTopModule() {
        return topModule;
    }

    private void browse() {
        JFileChooser chooser = new JFileChooser();
        // Opens in the project's simulation folder and lists only .v files, since the all-files
        // filter is switched off below.
        chooser.setCurrentDirectory(new File(LinksHolder.getProjectSimulationPath()));
        chooser.setFileFilter(new FileNameExtensionFilter("verilog", "v"));
        chooser.setDialogTitle("Verilog path");
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            verilogPathTextField.setText(chooser.getSelectedFile().getAbsolutePath());
            // Reading right after approval fills the module list without a press of Read.
            readModules();
        }
    }

    /**
     * Fills the module list with the modules of the chosen file.
     */
    private void readModules() {
        String path = verilogPathTextField.getText();
        List<String> modules;
        try {
            // Any IOException from reading the file ends here, and the combo keeps its old list.
            modules = getModules(path);
        } catch (IOException ioe) {
            logger.error("There is no file with path: {}", path);
            Accessory.showMessage("File with path: " + path + " is not found");
            return;
        }
        // A new model made from a non-empty array selects its first module; an empty one leaves no
        // selection, so OK refuses.
        topModuleComboBox.setModel(new DefaultComboBoxModel<>(modules.toArray(new String[0])));
        if (modules.isEmpty()) {
            Accessory.showMessage("There is no module in " + path);
        }
    }

    /**
     * @return the names of the modules declared in the Verilog file.
     */
    private static List<String> getModules(String path) throws IOException {
        // CharStreams.fromFileName throws IOException for a path it cannot read, which readModules
        // catches.
        VerilogSimpleLexer lexer = new VerilogSimpleLexer(CharStreams.fromFileName(path));
        VerilogSimpleParser parser = new VerilogSimpleParser(new CommonTokenStream(lexer));
        ParseTreeWalker.DEFAULT.walk(new MyVerilogSimpleBaseListener(), parser.code());
        // The names are read from the listener class's static field after the walk, not from the
        // listener instance.
        return MyVerilogSimpleBaseListener.mods;
    }
}
