package com.sun.electric.tool.dcs.autotracing;

import com.sun.electric.tool.Job;
import com.sun.electric.tool.JobException;
import com.sun.electric.tool.dcs.Configurations.ConfigurationManager;
import com.sun.electric.tool.dcs.Exceptions.HardFunctionalException;
import com.sun.electric.tool.dcs.Service.Accessory;
import com.sun.electric.tool.user.User;

public class AutotracingTest
{
	public AutotracingTest(){
        // With no current configuration the job is never queued; the user only sees the message.
        // getCurrentConfiguration throws when the current cell has no core block.
        try {
            ConfigurationManager.getCurrentConfiguration();
        } catch (HardFunctionalException e) {
            Accessory.showMessage("Core block was not found");
            return;
        }
        new InvokeAutotracing();
	}
	
    private static class InvokeAutotracing extends Job{
        public InvokeAutotracing(){
            // Starting from the constructor means creating the object is enough to schedule a
            // CHANGE job that runs doIt.
            super("InvokeAutotracing", User.getUserTool(), Job.Type.CHANGE, null, null, Job.Priority.USER);
            startJob();
        }

        @Override
        public boolean doIt() throws JobException{
            Autotracing auto = new Autotracing();
            auto.invokeAutotracing();
            return true;
        }
    }
}
