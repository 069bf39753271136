/*
 * Provides a modeless Swing dialog that designs an elliptic filter for one highlighted node
 * instance by running an external Python script and reading its output files back. invokeFilterUI
 * checks the current edit window's selection and keeps one dialog per node in a static map.
 * Pressing Build Filter calls formCmdRequestForPython, which validates the five parameter fields,
 * builds a command line and starts it through an ExecDialog with a finished listener. When the
 * process ends, the listener reads the filter config file and the two-line coefficient file, wraps
 * them in a FilterObject kept in the filter field, and then, through GuiExecutor, re-enables the
 * button and writes the numerator and denominator into the node's variables.
 */
package com.sun.electric.tool.dcs.autotracing.PDC.FilterDesign;

import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.variable.Variable;
import com.sun.electric.tool.dcs.Configurations.PDCProjectConfiguration;
import com.sun.electric.tool.dcs.Exceptions.FunctionalException;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.CommonMethods;
import com.sun.electric.tool.dcs.Service.InputFactory;
import com.sun.electric.tool.dcs.SpecificStructures.Pair;
import com.sun.electric.tool.user.Exec;
import com.sun.electric.tool.user.Highlighter;
import com.sun.electric.tool.user.dialogs.EModelessDialog;
import com.sun.electric.tool.user.dialogs.ExecDialog;
import com.sun.electric.tool.user.ui.EditWindow;
import com.sun.electric.tool.user.ui.TopLevel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modeless dialog bound to one node instance, the keeper, for its whole life; a new dialog is only
 * built when the static map has no entry for the selected node.
 */
public class FilterDesignWindowUIFrame extends EModelessDialog {
    private static final Logger logger = LoggerFactory.getLogger(FilterDesignWindowUIFrame.class);

    ExecutorService backgroundExec = Executors.newCachedThreadPool();

    /**
     * Shared by every dialog. The constructor and invokeFilterUI both put into it, and
     * getFiltersMap hands the same map object to other code, so changes made there are seen here.
     */
    private final static Map<NodeInst, FilterDesignWindowUIFrame> filterNodeInstDependencyMap = new HashMap<>();
    /**
     * Node whose numerator and denominator variables are overwritten after each successful run;
     * also the map key under which this dialog is stored.
     */
    private final NodeInst keeper;
    /**
     * Relative script name, resolved against the configured filter path, because that path is the
     * working directory the process is started in.
     */
    private final String filterExecute = "FilterDesign.py";
    /**
     * Appended to the configured filter path as plain string concatenation, so the leading slash
     * supplies the separator; the script's output is read from this file after it finishes.
     */
    private final String numeratorAndDenominatorPath = "/filterDesign_koef.txt";
    /**
     * Null until the first run completes; updateVariable returns early while it is null, and each
     * later successful run replaces it.
     */
    private FilterObject filter;
    private JRadioButton BesselRadioButton;
    private JRadioButton ButterRadioButton;
    private JRadioButton ChebyRadioButton;
    private JRadioButton EllipticRadioButton;
    private JPanel StartOptionPanel;
    private ButtonGroup chooseTypeFilterGroup;
    private JLabel cutoffFrequencyLabel;
    private JTextField ellipticCutoffFrequencyTextField;
    private JComboBox<String> ellipticFilterTypeChoiceComboBox;
    private JTextField ellipticMaximumRippleTextField;
    private JTextField ellipticMinimumAttenuationTextField;
    private JTextField ellipticOrderTextField;
    private JLabel filterTypeLabel;
    private JPanel jPanel1;
    private JPanel jPanelAfc;
    private JPanel jPanelElliptic;
    private JPanel jPanelForCardLayout;
    private JPanel jPanelOptions;
    private JLabel maximumRippleLabel;
    private JLabel minimumAttenuationLabel;
    private JLabel orderLabel;
    private JButton startButton;
    private JPanel typeOptionPanel;

    /**
     * initComponents must come first because initMyComponents uses the combo box and radio button
     * it creates. The dialog puts itself into the shared map before becoming visible, so a second
     * lookup for the same node finds this instance.
     */
    private FilterDesignWindowUIFrame(Frame parent, NodeInst keeper) {
        super(parent);
        initComponents();
        initMyComponents();
        this.keeper = keeper;
        filterNodeInstDependencyMap.put(keeper, this);
        super.setVisible(true);
    }

    /**
     * doClick leaves the Elliptic button selected, which matters because formCmdRequestForPython
     * only builds and starts a process while Elliptic is selected.
     */
    private void initMyComponents() {
        ((JLabel) ellipticFilterTypeChoiceComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        EllipticRadioButton.doClick();
    }

    /**
     * Returns the shared static map itself, not a copy.
     */
    public static Map<NodeInst, FilterDesignWindowUIFrame> getFiltersMap() {
        return filterNodeInstDependencyMap;
    }

    /**
     * Every failure is thrown as FunctionalException carrying an English and a Russian message: no
     * current edit window, a highlight count other than one (for example 0 or 2), or a node whose
     * prototype name differs from the configured filter element name. A node that already has a
     * dialog gets that dialog shown again instead of a new one.
     */
    public static FilterDesignWindowUIFrame invokeFilterUI(Frame parent) throws FunctionalException {
        EditWindow wnd = EditWindow.needCurrent();
        if (wnd == null) {
            logger.error("Edit window was not found.");
            throw new FunctionalException("Edit window was not found.",
                    "Не найдено окно редактирования. Пожалуйста, свяжитесь " +
                            "с нашей службой поддержки");
        }
        Highlighter highlighter = wnd.getHighlighter();
        List<NodeInst> theNodes = highlighter.getHighlightedNodes();
        // Exactly one node must be highlighted, since that single node becomes the keeper.
        if (theNodes.size() != 1) {
            logger.error("One element should be highlighted for filter, " +
                            "instead of that: {} elements was highlighted.",
                    theNodes.size());
            throw new FunctionalException("You should highlight one element to get filter",
                    "Требуется выделить ровно 1 элемент для работы с фильтрами");
        }
        NodeInst keeper = theNodes.get(0);
        System.out.println(keeper.getProto().getName());
        // The prototype name must match the filter element name from the project configuration
        // exactly; the comparison is case-sensitive.
        if (!keeper.getProto().getName().equals(PDCProjectConfiguration.getPDCConfiguration().getFilterElementName())) {
            logger.error("SWCell element was not highlighted.");
            throw new FunctionalException("You should highlight SWCell to get filter",
                    "Требуется выделить блок SWCell для работы с фильтрами");
        }
        // Reusing the stored dialog keeps its last filter and field values; setVisible brings back
        // a dialog that was closed.
        if (filterNodeInstDependencyMap.get(keeper) != null) {
            FilterDesignWindowUIFrame ui = filterNodeInstDependencyMap.get(keeper);
            ui.setVisible(true);
            return ui;
        }
        // The constructor already stored the new dialog under this key, so the put below stores
        // the same value again.
        FilterDesignWindowUIFrame ui = new FilterDesignWindowUIFrame(parent, keeper);
        filterNodeInstDependencyMap.put(keeper, ui);
        return ui;
    }

    /**
     * Returns the most recently built filter, or null if no run has finished successfully.
     */
    public FilterObject getFilter() {
        return filter;
    }

    /**
     * Disables the start button first so a second click cannot start another process while one
     * runs. The only path that re-enables it before the process starts is the empty-field check.
     * Otherwise the button stays disabled until the finished listener runs.
     */
    private void formCmdRequestForPython() {
        startButton.setEnabled(false);
        if (EllipticRadioButton.isSelected()) {
            System.out.println("Filter design process started.");
            // These five values become the script's positional arguments. getEllipticParameters
            // reads the same fields again to build the map that is stored with the filter.
            String order = ellipticOrderTextField.getText();
            String rp = ellipticMaximumRippleTextField.getText();
            String rs = ellipticMinimumAttenuationTextField.getText();
            String Wn = ellipticCutoffFrequencyTextField.getText();
            String fType = (String) ellipticFilterTypeChoiceComboBox.getSelectedItem();
            final Map<String, String> parametersMap;
            try {
                // An empty field makes getEllipticParameters throw; the button is re-enabled and
                // no process is started.
                parametersMap = getEllipticParameters();
            } catch (FunctionalException ex) {
                startButton.setEnabled(true);
                return;
            }
            // Used twice: as the process working directory and, in getBAndAForFilter, as the
            // folder holding the coefficient file.
            final String filterPath = PDCProjectConfiguration.getPDCConfiguration().getFilterPath();
            ExecDialog dialog = new ExecDialog(TopLevel.getCurrentJFrame(), false);
            // Runs once the Python process ends. The five parameters stored with the filter are
            // those read from the fields above, when the process started. Work that touches
            // Swing goes through GuiExecutor, so it runs on the event dispatch thread whichever
            // thread calls this listener.
            Exec.FinishedListener listener = e -> {
                // getFilterConfigAsList, getBAndAForFilter and getNewFilterObject throw the
                // unchecked HardFunctionalException: the button is enabled again before it leaves.
                try {
                    final List<String> keys = getFilterConfigAsList();
                    final Pair<String, String> pair = getBAndAForFilter();
                    final String pathToImage = PDCProjectConfiguration.getPDCConfiguration().getPathToFilterImage();
                    // Sets the filter field before the task below is queued, so updateVariable in
                    // that task reads the new coefficients.
                    addFilterToHistory(getNewFilterObject(pathToImage, parametersMap, keys, pair));
                } catch (RuntimeException ex) {
                    GuiExecutor.instance().execute(() -> startButton.setEnabled(true));
                    throw ex;
                }

                // Reached only when all reads succeeded; re-enabling the button and writing the
                // node variables happen together in one task.
                GuiExecutor.instance().execute(()->{
                    startButton.setEnabled(true);
                    updateVariable();
                });
            };
            // The listener is registered before startProcess is called.
            dialog.addFinishedListener(listener);
            File dir = new File(filterPath);
            // Arguments are joined with single spaces in a fixed order: order, ripple,
            // attenuation, cutoff, type. With the default field values the command is
            // /usr/bin/python3 FilterDesign.py 6 0.1 60 0.05 low, so the script must read them in
            // that position order.
            String command = "/usr/bin/python3 " + filterExecute;
            command = addArgument(command, order);
            command = addArgument(command, rp);
            command = addArgument(command, rs);
            command = addArgument(command, Wn);
            command = addArgument(command, fType);
            // Runs the command with the configured filter path as working directory.
            dialog.startProcess(command, null, dir);
        }
    }

    /**
     * Joins with one space and adds no quoting, so an argument's own spaces pass through
     * unchanged.
     */
    private String addArgument(String command, String argument) {
        return command + " " + argument;
    }

    /**
     * Returns every line of the configured filter config file in file order; an empty file gives
     * an empty list. Any IOException is logged and rethrown as the unchecked
     * HardFunctionalException, which the finished listener catches to re-enable the button.
     */
    private List<String> getFilterConfigAsList() {
        List<String> configFilterInFile = new ArrayList<>();
        try (BufferedReader br =
                     InputFactory.bufferedReader(PDCProjectConfiguration.getPDCConfiguration().getFilterConfig())) {
            String line;
            while ((line = br.readLine()) != null) {
                configFilterInFile.add(line);
            }
            return configFilterInFile;
        } catch (IOException ex) {
            logger.error(ex.getMessage());
            throw new HardFunctionalException("Filter configuration file does not exist",
                    "Файл с конфигурацией фильтра не найден");
        }
    }

    /**
     * Builds the parameter map stored with each filter under the keys order, rp, rs, Wn and fType.
     * Only exactly empty strings are rejected: a field holding a single space passes the check and
     * is sent on as it is.
     */
    private Map<String, String> getEllipticParameters() throws FunctionalException{
        Map<String, String> parametersMap = new HashMap<>();
        String order = ellipticOrderTextField.getText();
        String rp = ellipticMaximumRippleTextField.getText();
        String rs = ellipticMinimumAttenuationTextField.getText();
        String Wn = ellipticCutoffFrequencyTextField.getText();
        String fType = (String) ellipticFilterTypeChoiceComboBox.getSelectedItem();
        if (order.equals("") || rp.equals("") || rs.equals("") || Wn.equals("") || fType.equals("")) {
            logger.error("Some of filters parameters were not filled: " +
                    "order {}, " +
                    "rp {}, " +
                    "rs {}, " +
                    "Wn {}, " +
                    "fType {}", order, rp, rs, Wn, fType);
            throw new FunctionalException("There are empty parameters",
                    "Присутствуют неустановленные параметры");
        }
        parametersMap.put("order", order);
        parametersMap.put("rp", rp);
        parametersMap.put("rs", rs);
        parametersMap.put("Wn", Wn);
        parametersMap.put("fType", fType);
        return parametersMap;
    }

    /**
     * Reads only the first two lines of the coefficient file: the first is taken as numerator and
     * the second as denominator, and any further lines are ignored. A file with fewer than two
     * lines throws HardFunctionalException from inside the try; that exception is unchecked, so
     * the IOException handler does not catch it.
     */
    private Pair<String, String> getBAndAForFilter() {
        try (BufferedReader br =
                     InputFactory.bufferedReader(new File(PDCProjectConfiguration.getPDCConfiguration().getFilterPath()
                             + numeratorAndDenominatorPath))){
            String numerator = br.readLine();
            String denominator = br.readLine();
            if(numerator == null || denominator == null) {
                logger.error("Numerator or denominator is null: {}, {}",
                        numerator == null,
                        denominator == null);
                throw new HardFunctionalException("Filter koefficients are not found",
                        "Не найдены коэффициенты фильтра");
            }
            return new Pair<>(numerator, denominator);
        } catch (IOException ioe) {
            logger.error("Filter koefficients are not found.", ioe);
            throw new HardFunctionalException("Filter koefficients are not found",
                    "Не найдены коэффициенты фильтра");
        }

    }

    /**
     * Wraps the image, parameters and config lines and pairs them with the coefficients.
     * Image.flush drops any cached image data, so the image is rebuilt from its source the next
     * time it is drawn. An IOException from building the wrapper becomes HardFunctionalException.
     */
    private FilterObject getNewFilterObject(String pathToImage,
                                            Map<String, String> parametersMap,
                                            List<String> configList,
                                            Pair<String, String> koeffs) {
        try {
            SerializableImageWithTextObject sii =
                    new SerializableImageWithTextObject(pathToImage, parametersMap, configList);
            sii.getImage().flush();
            return new FilterObject(sii, koeffs);
        } catch (IOException ioe) {
            throw new HardFunctionalException("Filter was not created.", "Фильтр не был синтезирован");
        }
    }

    /**
     * Keeps only the latest filter, replacing the previous one, and then asks the dialog to lay
     * out and repaint.
     */
    private void addFilterToHistory(FilterObject filter) {
        this.filter = filter;
        renewFilterImage();
    }

    /**
     * Does nothing without a keeper or a filter. Each node variable whose name contains numerator
     * gets the numerator string, and each whose name contains denominator gets the denominator
     * string; other variables are left alone. The numerator test comes first, so a name containing
     * both words, for example numerator_denominator, receives the numerator.
     */
    private void updateVariable() {
        if (keeper == null || filter == null) {
            return;
        }
        Iterator<Variable> varItr = keeper.getParametersAndVariables();
        while (varItr.hasNext()) {
            Variable var = varItr.next();
            System.out.println(var.getTrueName());
            if (var.getTrueName().contains("numerator")) {
                CommonMethods.changeVariableInNodeInst(keeper, var, filter.getNumerator());
            } else if (var.getTrueName().contains("denominator")) {
                CommonMethods.changeVariableInNodeInst(keeper, var, filter.getDenominator());
            }
        }
    }

    /**
     * Revalidates and repaints the whole dialog, so every child, the image pane included, is laid
     * out and drawn again.
     */
    private void renewFilterImage() {
        this.revalidate();
        this.repaint();
    }

    /**
     * The content pane is a grid bag: the options panel spans columns 0 to 24 and the image pane
     * columns 25 to 49, both over 23 rows. Each has weightx 1.0, so extra width is split evenly
     * between them.
     */
    private void initComponents() {
        chooseTypeFilterGroup = new ButtonGroup();
        jPanelAfc = new ResizableImagePane();
        jPanelOptions = new JPanel();
        typeOptionPanel = new JPanel();
        EllipticRadioButton = new JRadioButton();
        ButterRadioButton = new JRadioButton();
        ChebyRadioButton = new JRadioButton();
        BesselRadioButton = new JRadioButton();
        jPanelForCardLayout = new JPanel();
        jPanelElliptic = new JPanel();
        maximumRippleLabel = new JLabel();
        orderLabel = new JLabel();
        filterTypeLabel = new JLabel();
        cutoffFrequencyLabel = new JLabel();
        minimumAttenuationLabel = new JLabel();
        ellipticOrderTextField = new JTextField();
        ellipticMaximumRippleTextField = new JTextField();
        ellipticMinimumAttenuationTextField = new JTextField();
        ellipticCutoffFrequencyTextField = new JTextField();
        ellipticFilterTypeChoiceComboBox = new JComboBox<>();
        StartOptionPanel = new JPanel();
        startButton = new JButton();
        jPanel1 = new JPanel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filter synthesis");
        setAlwaysOnTop(true);
        setIconImages(null);
        // Fixed at 1005 by 430: preferred size and size are equal, and resizing is turned off.
        setPreferredSize(new Dimension(1005, 430));
        setResizable(false);
        setSize(new Dimension(1005, 430));
        getContentPane().setLayout(new GridBagLayout());

        jPanelAfc.setBackground(new Color(255, 255, 255));
        jPanelAfc.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jPanelAfc.setForeground(new Color(255, 255, 255));
        jPanelAfc.setPreferredSize(new Dimension(480, 360));


        // The image pane has no child components; its layout only sets a vertical preferred gap of
        // 381 and lets both axes stretch.
        GroupLayout jPanelAfcLayout = new GroupLayout(jPanelAfc);
        jPanelAfc.setLayout(jPanelAfcLayout);
        jPanelAfcLayout.setHorizontalGroup(jPanelAfcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE));
        jPanelAfcLayout.setVerticalGroup(jPanelAfcLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 381, Short.MAX_VALUE));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 25;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 25;
        gridBagConstraints.gridheight = 23;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(jPanelAfc, gridBagConstraints);

        jPanelOptions.setMinimumSize(new Dimension(0, 0));
        jPanelOptions.setPreferredSize(new Dimension(480, 200));
        jPanelOptions.setLayout(new GridBagLayout());

        typeOptionPanel.setBorder(BorderFactory.createTitledBorder(null, "Filter Type", TitledBorder.CENTER, TitledBorder.TOP,
                new Font("Segoe UI", Font.PLAIN, 14)));
        typeOptionPanel.setLayout(new GridBagLayout());

        // All four buttons share one group, so selecting one clears the others. Elliptic starts
        // selected, and the other three are created disabled, so Elliptic is the only type the
        // user can choose.
        chooseTypeFilterGroup.add(EllipticRadioButton);
        EllipticRadioButton.setFont(new Font("Segoe UI", Font.BOLD, 18));
        EllipticRadioButton.setForeground(new Color(75, 75, 75));
        EllipticRadioButton.setSelected(true);
        EllipticRadioButton.setText("Elliptic");
        EllipticRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                EllipticRadioButtonActionPerformed(evt);
            }
        });
        // Buttons sit left to right as Butterworth at column 0, Chebyshev at 4, Elliptic at 8 and
        // Bessel at 12, each three columns wide.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        typeOptionPanel.add(EllipticRadioButton, gridBagConstraints);

        chooseTypeFilterGroup.add(ButterRadioButton);
        ButterRadioButton.setFont(new Font("Segoe UI", Font.BOLD, 18));
        ButterRadioButton.setForeground(new Color(75, 75, 75));
        ButterRadioButton.setText("Butterworth");
        ButterRadioButton.setEnabled(false);
        ButterRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ButterRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        typeOptionPanel.add(ButterRadioButton, gridBagConstraints);

        chooseTypeFilterGroup.add(ChebyRadioButton);
        ChebyRadioButton.setFont(new Font("Segoe UI", Font.BOLD, 18));
        ChebyRadioButton.setForeground(new Color(75, 75, 75));
        ChebyRadioButton.setText("Chebyshev");
        ChebyRadioButton.setEnabled(false);
        ChebyRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ChebyRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        typeOptionPanel.add(ChebyRadioButton, gridBagConstraints);

        chooseTypeFilterGroup.add(BesselRadioButton);
        BesselRadioButton.setFont(new Font("Segoe UI", Font.BOLD, 18));
        BesselRadioButton.setForeground(new Color(75, 75, 75));
        BesselRadioButton.setText("Bessel");
        BesselRadioButton.setEnabled(false);
        BesselRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BesselRadioButtonActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 12;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        typeOptionPanel.add(BesselRadioButton, gridBagConstraints);

        // The type panel takes the top three rows with weighty 0.1, against 1.0 for the parameter
        // area, so most extra height goes to the parameters.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.1;
        jPanelOptions.add(typeOptionPanel, gridBagConstraints);

        jPanelForCardLayout.setPreferredSize(new Dimension(500, 200));
        jPanelForCardLayout.setLayout(new GridBagLayout());

        // Labels sit in column 0 with weightx 0.2 and inputs in column 1 with weightx 1.0, so
        // inputs get five times the labels' share of extra width. Rows from top: order 0, type 1,
        // ripple 2, attenuation 3, cutoff 4.
        jPanelElliptic.setBorder(BorderFactory.createTitledBorder(null, "Parameters", TitledBorder.CENTER, TitledBorder.TOP,
                new Font("Segoe UI", Font.PLAIN, 14)));
        jPanelElliptic.setName(""); // NOI18N
        jPanelElliptic.setPreferredSize(new Dimension(500, 200));
        jPanelElliptic.setLayout(new GridBagLayout());

        maximumRippleLabel.setBackground(new Color(255, 255, 255));
        maximumRippleLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        maximumRippleLabel.setText("Maximum ripple (dB)");
        maximumRippleLabel.setFocusable(false);
        maximumRippleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 1.0;
        jPanelElliptic.add(maximumRippleLabel, gridBagConstraints);

        orderLabel.setBackground(new Color(255, 255, 255));
        orderLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        orderLabel.setText("Order");
        orderLabel.setFocusable(false);
        orderLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 1.0;
        jPanelElliptic.add(orderLabel, gridBagConstraints);

        filterTypeLabel.setBackground(new Color(255, 255, 255));
        filterTypeLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        filterTypeLabel.setText("Filter type");
        filterTypeLabel.setFocusable(false);
        filterTypeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 1.0;
        jPanelElliptic.add(filterTypeLabel, gridBagConstraints);

        cutoffFrequencyLabel.setBackground(new Color(255, 255, 255));
        cutoffFrequencyLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        cutoffFrequencyLabel.setText("Cutoff frequency (% of clock freq)");
        cutoffFrequencyLabel.setFocusable(false);
        cutoffFrequencyLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 1.0;
        jPanelElliptic.add(cutoffFrequencyLabel, gridBagConstraints);

        minimumAttenuationLabel.setBackground(new Color(255, 255, 255));
        minimumAttenuationLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        minimumAttenuationLabel.setText("Minimum attenuation (dB)");
        minimumAttenuationLabel.setFocusable(false);
        minimumAttenuationLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.weighty = 1.0;
        jPanelElliptic.add(minimumAttenuationLabel, gridBagConstraints);

        ellipticOrderTextField.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        ellipticOrderTextField.setHorizontalAlignment(SwingConstants.CENTER);
        // Default values: order 6, ripple 0.1 dB, attenuation 60 dB, cutoff 0.05; they are what a
        // run uses if the user edits nothing.
        ellipticOrderTextField.setText("6");
        ellipticOrderTextField.setMinimumSize(new Dimension(25, 26));
        ellipticOrderTextField.setPreferredSize(new Dimension(25, 26));
        ellipticOrderTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ellipticOrderTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelElliptic.add(ellipticOrderTextField, gridBagConstraints);

        ellipticMaximumRippleTextField.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        ellipticMaximumRippleTextField.setHorizontalAlignment(SwingConstants.CENTER);
        ellipticMaximumRippleTextField.setText("0.1");
        ellipticMaximumRippleTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ellipticMaximumRippleTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelElliptic.add(ellipticMaximumRippleTextField, gridBagConstraints);

        ellipticMinimumAttenuationTextField.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        ellipticMinimumAttenuationTextField.setHorizontalAlignment(SwingConstants.CENTER);
        ellipticMinimumAttenuationTextField.setText("60");
        ellipticMinimumAttenuationTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ellipticMinimumAttenuationTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelElliptic.add(ellipticMinimumAttenuationTextField, gridBagConstraints);

        ellipticCutoffFrequencyTextField.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        ellipticCutoffFrequencyTextField.setHorizontalAlignment(SwingConstants.CENTER);
        ellipticCutoffFrequencyTextField.setText("0.05");
        ellipticCutoffFrequencyTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ellipticCutoffFrequencyTextFieldActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelElliptic.add(ellipticCutoffFrequencyTextField, gridBagConstraints);

        ellipticFilterTypeChoiceComboBox.setFont(new Font("Segoe UI", Font.PLAIN, 14));
        // A visible row count of 4 matches the four items, so the list opens without scrolling.
        ellipticFilterTypeChoiceComboBox.setMaximumRowCount(4);
        // DefaultComboBoxModel selects the first item, so low is the type sent when the user
        // changes nothing; the selected text is passed to the script unchanged.
        ellipticFilterTypeChoiceComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"low","high","pass", "stop"}));
        ellipticFilterTypeChoiceComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ellipticFilterTypeChoiceComboBoxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanelElliptic.add(ellipticFilterTypeChoiceComboBox, gridBagConstraints);
        ((JLabel)ellipticFilterTypeChoiceComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);

        // The parameter holder uses a grid bag and holds only the elliptic panel, placed at its
        // first cell.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelForCardLayout.add(jPanelElliptic, gridBagConstraints);

        // The parameter area fills rows 3 to 19 of the options panel, between the type panel above
        // and the start panel below.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.gridheight = 17;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanelOptions.add(jPanelForCardLayout, gridBagConstraints);

        StartOptionPanel.setPreferredSize(new Dimension(100, 100));
        StartOptionPanel.setLayout(new GridBagLayout());

        startButton.setFont(new Font("Segoe UI", Font.BOLD, 18));
        startButton.setForeground(new Color(75, 75, 75));
        startButton.setText("Build Filter");
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startButtonActionPerformed(evt);
            }
        });
        // The button does not fill its cell, so it keeps its preferred size; the empty jPanel1 at
        // column 0 has weightx 10 against the button's 1.0 and takes most of the row's spare
        // width.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        StartOptionPanel.add(startButton, gridBagConstraints);
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.weightx = 10;
        gridBagConstraints.weighty = 1.0;
        StartOptionPanel.add(jPanel1, gridBagConstraints);

        // The start panel takes rows 20 to 22 of the options panel, anchored to the bottom with
        // weighty 0.1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 20;
        gridBagConstraints.gridwidth = 15;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.1;
        jPanelOptions.add(StartOptionPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 25;
        gridBagConstraints.gridheight = 23;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        getContentPane().add(jPanelOptions, gridBagConstraints);

        // pack sizes the dialog to its preferred size, which was set above to the same 1005 by 430
        // as its size.
        pack();
    }

    private void ButterRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void ChebyRadioButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Runs when initMyComponents clicks the Elliptic button; the selection itself is what
     * formCmdRequestForPython checks.
     */
    private void EllipticRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void BesselRadioButtonActionPerformed(ActionEvent evt) {
    }

    private void ellipticMaximumRippleTextFieldActionPerformed(ActionEvent evt) {
    }

    private void ellipticOrderTextFieldActionPerformed(ActionEvent evt) {
    }

    private void ellipticCutoffFrequencyTextFieldActionPerformed(ActionEvent evt) {
    }

    private void ellipticMinimumAttenuationTextFieldActionPerformed(ActionEvent evt) {
    }

    /**
     * The only field or button handler with a body: each click starts one design run.
     */
    private void startButtonActionPerformed(ActionEvent evt) {
        formCmdRequestForPython();
    }

    private void ellipticFilterTypeChoiceComboBoxActionPerformed(ActionEvent evt) {
    }

    /**
     * Inner class, so each instance holds a reference to the dialog that built it; its constructor
     * is private, so only code within this dialog's class creates one. All three fields are final.
     */
    public class FilterObject {

        private final SerializableImageWithTextObject object;
        private final String numerator;
        private final String denominator;

        /**
         * The pair's first element is stored as numerator and the second as denominator, matching
         * the line order read by getBAndAForFilter.
         */
        private FilterObject(SerializableImageWithTextObject ObjectInfo,
                           Pair<String,String> koeffs) {
            this.object = ObjectInfo;
            this.numerator = koeffs.getFirstObject();
            this.denominator = koeffs.getSecondObject();
        }

        public SerializableImageWithTextObject getSerializableImageWithTextObject() {
            return this.object;
        }

        public Image getImage() {
            return this.object.getImage();
        }

        public List<String> getConfig() {
            return this.object.getConfig();
        }

        public Map<String, String> getParametersMap() {
            return this.object.getParametersMap();
        }

        public String getName(){
            return this.object.getDescription();
        }

        /**
         * Sums the hash codes of the parameter values only, so key names play no part and values
         * in different keys can give the same hash. Addition does not depend on iteration order,
         * and an int overflow simply wraps. For example, the values 6 and 60 contribute 54 and
         * 1722.
         */
        @Override
        public int hashCode() {
            int hash = 0;
            for (String param : object.getParametersMap().values()) {
                hash += param.hashCode();
            }
            return hash;
        }

        public String getNumerator() {
            return numerator;
        }

        public String getDenominator() {
            return denominator;
        }
    }

    /**
     * Single shared executor that runs tasks on the Swing event dispatch thread. It inherits
     * submit and invokeAll from AbstractExecutorService, which hand work to execute. It never
     * shuts down, so every lifecycle method below throws.
     */
    public static class GuiExecutor extends AbstractExecutorService {
        private final static GuiExecutor instance = new GuiExecutor();

        private GuiExecutor() {
        }

        public static GuiExecutor instance() {
            return instance;
        }

        /**
         * On the event dispatch thread the task runs at once and is finished when execute returns.
         * From any other thread it is queued with invokeLater and execute returns right away, so
         * the caller may carry on before the task runs.
         */
        @Override
        public void execute(Runnable r) {
            if( SwingUtilities.isEventDispatchThread() ) {
                r.run();
            } else {
                SwingUtilities.invokeLater(r);
            }
        }

        /**
         * The five lifecycle methods all throw UnsupportedOperationException, because this
         * executor has no shutdown state to report or change.
         */
        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            throw new UnsupportedOperationException("Operation is Unsupporeted here");
        }

        @Override
        public boolean isTerminated() {
            throw new UnsupportedOperationException("Operation is Unsupporeted here");
        }

        @Override
        public boolean isShutdown() {
            throw new UnsupportedOperationException("Operation is Unsupporeted here");
        }

        @Override
        public List<Runnable> shutdownNow() {
            throw new UnsupportedOperationException("Operation is Unsupporeted here");
        }

        @Override
        public void shutdown() {
            throw new UnsupportedOperationException("Operation is Unsupporeted here");
        }
    }
}
