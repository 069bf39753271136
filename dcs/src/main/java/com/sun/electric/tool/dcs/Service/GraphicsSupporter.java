/*
 * Keeps one eagerly created listener that registers with the user interface for database changes
 * and ignores them. It also offers makeKeysArcsWide, which walks every node of the current cell
 * and collects the arcs attached to ports whose names begin with "mAd". It collects an arc when it
 * is narrower than 0.5 or is not a generic universal arc. It then hands those arcs to a change job
 * that sets each one to width 0.5 and replaces it with a universal arc.
 */
package com.sun.electric.tool.dcs.Service;

import com.sun.electric.database.EditingPreferences;
import com.sun.electric.database.change.DatabaseChangeEvent;
import com.sun.electric.database.change.DatabaseChangeListener;
import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.topology.ArcInst;
import com.sun.electric.database.topology.Connection;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.database.topology.PortInst;
import com.sun.electric.technology.ArcProto;
import com.sun.electric.technology.technologies.Generic;
import com.sun.electric.tool.Job;
import com.sun.electric.tool.user.User;
import com.sun.electric.tool.user.UserInterfaceMain;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class GraphicsSupporter implements DatabaseChangeListener {

    /**
     * Created when the class is first initialised, so the first call to start() or
     * makeKeysArcsWide registers the listener.
     */
    private static final GraphicsSupporter supp = new GraphicsSupporter();

    private GraphicsSupporter(){
        UserInterfaceMain.addDatabaseChangeListener(this);
        start();
    }

    public static void start(){
        System.out.println("GraphicsSupporter started.");
    }

    @Override
    public void databaseChanged(DatabaseChangeEvent e) {

    }

    /**
     * Collects arcs connected to key ports (mAd*) that are narrower than 0.5
     * or are not universal arcs, and starts a job that widens them.
     */
    public static void makeKeysArcsWide() {
        // A set keeps an arc that links two key ports from being collected twice.
        Set<ArcInst> set = new TreeSet<>();
        Cell cell = Job.getUserInterface().getCurrentCell();
        if (cell == null) return;
        // matches() tests the whole name, so "mAd" must be a prefix: "mAd3" qualifies, "xmAd" does
        // not.
        Pattern pat = Pattern.compile("^mAd.*$");
        Iterator<NodeInst> nodeItr = cell.getNodes();
        while (nodeItr.hasNext()){
            NodeInst ni = nodeItr.next();
            Iterator<PortInst> ports = ni.getPortInsts();
            while (ports.hasNext()){
                PortInst port = ports.next();
                String portName = port.getPortProto().getName();
                if (pat.matcher(portName).matches() && port.hasConnections()){
                    Iterator<Connection> conItr = port.getConnections();
                    while (conItr.hasNext()){
                        Connection con = conItr.next();
                        ArcInst arc = con.getArc();
                        ArcProto generic = Generic.tech().universal_arc;
                        // An arc is skipped only if it is already at least 0.5 wide and already
                        // universal. For example, a universal arc of width 0.3 and a non-universal
                        // arc of width 2.0 are both collected.
                        if (!(arc.getLambdaBaseWidth() < 0.5) && arc.getProto()==generic) continue;
                        set.add(arc);
                    }
                }
            }
        }
        // A job is queued only when there is something to change.
        if (!set.isEmpty()) new HighlightKeys(set);
    }

    /**
     * Makes desired arcs wide
     */
    public static class HighlightKeys extends Job {

        private final Set<ArcInst> arcList;

        public HighlightKeys(Set<ArcInst> arcList) {
            // A CHANGE-type job, so doIt runs as a database modification; startJob in the
            // constructor means creating the object is enough to queue it.
            super ("HighlightPathes", User.getUserTool(), Type.CHANGE, null, null, Priority.USER);
            this.arcList = arcList;
            this.startJob();
        }

        @Override
        public boolean doIt() {
            ArcProto universalArcProto = Generic.tech().universal_arc;
            EditingPreferences ep = EditingPreferences.getInstance();
            // The width matches the threshold in makeKeysArcsWide, so arcs handled here no longer
            // qualify on a later scan.
            double SIZE = 0.5;

            for (ArcInst arc : arcList){
                arc.setLambdaBaseWidth(SIZE);
                arc.replace(universalArcProto, ep);
            }
            return true;
        }

    }


}
