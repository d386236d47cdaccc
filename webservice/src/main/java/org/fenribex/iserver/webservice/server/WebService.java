package org.fenribex.iserver.webservice.server;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.util.logging.Logger;

public abstract class WebService {
    protected XStream xstream = new XStream(new DomDriver());

    /**
     * Database to be used
     */
    protected String dml;
    private static final Logger LOGGER = Logger.getLogger(WebService.class.getName());

    /**
     * Set the OM-Database to be used.
     * 
     * @param dml is the path of the file which contains the DML of the used database
     */
    public void setDmlFile(String dml) {
        this.dml = dml;
    }

    /**
     * Logs the access to a service.
     * <p>
     * The message logged is of the form:
     * </p>
     * 
     * <pre>
     * <code>
     * XXService Request: XXX [Param1Name='Param1Val', Param2Name='Param2Val', Param3Name='Param3Val']
     * </code>
     * </pre>
     * 
     * @param service the currently accessed service
     * @param method the requested method name
     * @param param the parameters names and their respective values
     */
    protected void logAccess(String service, String method, String[][] param) {
        StringBuffer buf = new StringBuffer();
        buf.append(" [");

        for (int i = 0; i < param.length; i++) {
            if (i != 0) {
                buf.append(", ");
            }

            buf.append(param[i][0] + "='" + param[i][1] + "'");
        }

        buf.append("]");

        LOGGER.info(service + " Request: " + method + buf.toString());
    }

}
