/*
 * Marks the web application as running in MemoryStore and starts a background thread that reports,
 * once a minute, how many entries the device UUID map in MemoryStore holds. The thread passes that
 * count to ComponentSettingService for the component name kept in PCHelperConstant. On shutdown
 * the flag is set to false, the listener waits 60 seconds, and then it interrupts the thread. The
 * service comes from the setter if one was injected, and otherwise from the Spring root web
 * application context; the inner thread reads it through the enclosing instance.
 */
package com.pg.listener;

import com.pg.helper.constant.PCHelperConstant;
import com.pg.helper.utils.MemoryStore;
import com.pg.service.ComponentSettingService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.context.support.WebApplicationContextUtils;

public class BluKryptListener implements ServletContextListener {

    private static Logger logger = LogManager.getLogger(BluKryptListener.class);

    /**
     * MemoryStore key of the device map whose size is reported. This class only reads it, so each
     * cycle just logs and skips the update until a map is stored under it.
     */
    private static final String DEVICEUUID_MAP_IN_MEMSTORE = "deviceUUIDMapInMemstore";

    private ComponentSettingService componentSettingService;
    
    
    /**
     * MemoryStore key of the running flag: true after startup, false from the start of shutdown
     * onward.
     */
    private static final String IS_TOMCAT_RUNNING = "isTomcatRunning";

    private ThreadsUsedUpdater threadsUsedUpdater;
    
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        logger.debug("THIS CODE NEED TO CLEAN");
        // A service set through the setter is kept. Otherwise the lookup throws
        // IllegalStateException when no root web application context exists.
        if (componentSettingService == null) {
            componentSettingService = WebApplicationContextUtils
                    .getRequiredWebApplicationContext(servletContextEvent.getServletContext())
                    .getBean(ComponentSettingService.class);
        }
        threadsUsedUpdater = new ThreadsUsedUpdater();
        threadsUsedUpdater.start();
        logger.debug("Strated..........");
        logger.debug("..............Tomact job has been strated........");
        MemoryStore.add(IS_TOMCAT_RUNNING, true);
    }

    // Every minute, records the number of devices in the memory store as threads used by this component.
    public class ThreadsUsedUpdater extends Thread {

        /**
         * Sleeps before each report, so the first update comes about a minute after start. The
         * loop ends only when an interrupt hits the sleep. An interrupt during an update leaves
         * the interrupt status set, so the next sleep throws at once and the thread still ends. A
         * RuntimeException from the update is logged and looping continues.
         */
        @Override
        public void run() {

            while (true) {

                logger.debug(
                        "Satrted to update noOfThreadsUsed" + PCHelperConstant.getComponentName());
                try {
                    Thread.sleep(TimeUnit.MINUTES.toMillis(1));
                } catch (InterruptedException e) {
                    logger.trace("" + e);
                    logger.error("Exception :" + e.getMessage());
                    return;
                }
                // Generics are erased, so only the Map part of the cast is checked. A map holding
                // three entries yields a count of 3.
                Map<String, Long> deviceUUIDMap = (Map<String, Long>) MemoryStore.get(DEVICEUUID_MAP_IN_MEMSTORE);
                if (deviceUUIDMap != null) {
                    long noOfThreadsUsed = deviceUUIDMap.size() ;
                    logger.debug("....noOfThreadsUsed..." + noOfThreadsUsed);
                    try {
                        componentSettingService.updateComponentProperties(PCHelperConstant.getComponentName(),1,noOfThreadsUsed);
                        logger.debug("....updated.........");
                    } catch (RuntimeException e) {
                        logger.error("Exception :" + e.getMessage());
                    }
                }
                else
                {
                    logger.debug("....DEVICEUUID_MAP_IN_MEMSTORE...is null");
                }

            }

        }

    }

    /**
     * The flag flips before the 60-second wait, so readers see false for that whole minute while
     * the updater may still report once more.
     */
    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        
        MemoryStore.delete(IS_TOMCAT_RUNNING);
        MemoryStore.add(IS_TOMCAT_RUNNING, false);
        logger.debug(".............. Tomact is going to stop after 60 seconds ........"
                + MemoryStore.get(IS_TOMCAT_RUNNING));

        try {

            logger.debug(Thread.currentThread().getName()
                    + ".............start thread sleep.............for 60 seconds .."
                    + System.currentTimeMillis());
            Thread.sleep(TimeUnit.SECONDS.toMillis(60));

            logger.debug(Thread.currentThread().getName()+ "............. TomactTHREAD ENDED................."
                            + System.currentTimeMillis());

        } catch (InterruptedException e) {
            // An interrupted wait is logged, and shutdown still goes on to stop the updater; the
            // interrupt status is not restored.
            logger.error(" exception in BlukryptJobStopHandle......." + e.getMessage());
            logger.trace("exception in BlukryptJobStopHandle......." + e);

        }

        threadsUsedUpdater.interrupt();
        logger.debug("Shutting down..... !");
    }

    /**
     * The file name is appended to the mount point as plain text, so the mount point needs a
     * trailing separator: "/mnt/" gives "/mnt/installed_version". An empty file logs "<N/A>", and
     * an IOException is logged rather than thrown.
     */
    private void getServerVersion() {

        try (Stream<String> stream = Files.lines(
                Paths.get(PCHelperConstant.getPropertyFileValueParacloudMountPoint() + "installed_version"))) {
            logger.debug("The Product Version of Server :" + stream.findFirst().orElse("<N/A>"));

        } catch (IOException e) {
            logger.trace("Exception for failed to get Server Version..." + e);
            logger.error("error failed to get server version");
        }

    }

    public ComponentSettingService getComponentSettingService() {
        return componentSettingService;
    }

    public void setComponentSettingService(ComponentSettingService componentSettingService) {
        this.componentSettingService = componentSettingService;
    }

}
