package org.fenribex.iserver.activecomponent.stub;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sigtec.jdbc.JDBCConfiguration;
import org.sigtec.jdbc.JDBCTool;
import org.sigtec.sql.SQLConnection;
import org.fenribex.iserver.activecomponent.ActiveComponent;
import org.fenribex.iserver.activecomponent.ActiveComponentConfiguration;
import org.fenribex.iserver.activecomponent.ActiveComponentEvent;

/**
 * This class performs a query on a database defined by the given JDBC Configuration.<br>
 * The database configuration is specified with the following four <code>parameters</code>:<br>
 * <ul>
 * <li><code>jdbcUrl</code> The location of the database.
 * <li><code>jdbcDriver</code> The JDBC driver used to access the database.
 * <li><code>dbUser</code> The username to log in to the database.
 * <li><code>dbPwd</code> The password to log in to the database.
 * </ul>
 * 
 * The SQL query is taken from the <code>query</code> parameter and its result is passed to
 * {@link #handleResult(ResultSet)}.
 *
 */
public abstract class JDBCConnectionStub extends SingleEventStub {

	private final static Logger LOGGER = Logger.getLogger(JDBCConnectionStub.class.getName());
	private final static String QUERY_FAILED_1 = "The SQL query '";	
	private final static String QUERY_FAILED_2 = "' failed!";	
	
	/**
	 * Key to load the JDBC driver path.
	 */
	public static final String PARAMETER_JDBC_DRIVER = "jdbcDriver";

	/**
	 * Key to load the JDBC URL.
	 */
	public static final String PARAMETER_JDBC_URL = "jdbcUrl";

	/**
	 * Key to load the DB user name.
	 */
	public static final String PARAMETER_DB_USER = "dbUser";

	/**
	 * Key to load the DB password.
	 */
	public static final String PARAMETER_DB_PWD = "dbPwd";

    /**
     * Key to load the SQL query.
     */
    public static final String PARAMETER_QUERY = "query";	
	
	/** 
	 * The userAdvice.
	 */
	private final static String ADVICE = "Connect to a DB using JDBC and issue a query.";

	private JDBCConfiguration configuration;
	
	private String query;
	
	public void setConfig(JDBCConfiguration configuration){
		this.configuration = configuration;
	}
	
	public JDBCConfiguration getConfig(){
		return configuration;
	}
	
	public void setQuery(String query){
		this.query = query;
	}
	
	public String getQuery(){
		return query;
	}
	
	@Override
	public void init(ActiveComponentConfiguration config, ActiveComponentEvent event) {
		super.init(config, event);
		configuration = loadConfiguration(this);
		query = loadQuery(this);
	}	
	
	/**
	 * This method loads a {@link JDBCConfiguration} from a given {@link ActiveComponent}.
	 * The {@link JDBCConfiguration} is specified with the following <code>parameters</code>:<br>
	 * <ul>
	 * <li><code>jdbcUrl</code> The location of the database.
	 * <li><code>jdbcDriver</code> The JDBC driver used to access the database.
	 * <li><code>dbUser</code> The username to log in to the database.
	 * <li><code>dbPwd</code> The password to log in to the database.
	 * </ul>
	 * 
	 * @param component
	 * @return
	 */
	public static JDBCConfiguration loadConfiguration(ActiveComponent component){
		return new JDBCConfiguration(
				component.getParameter(PARAMETER_JDBC_DRIVER),
				component.getParameter(PARAMETER_JDBC_URL),
				component.getParameter(PARAMETER_DB_USER),
				component.getParameter(PARAMETER_DB_PWD)				
				);
	}
	
	/**
	 * This method loads the SQL query from the given {@link ActiveComponent}.
	 * 
	 * @param component
	 * @return
	 */
    public static String loadQuery(ActiveComponent component){
        return component.getParameter(PARAMETER_QUERY);
    }
	
	/**
	 * Handles the result of the query performed on the configured database.
	 */
	public abstract void handleResult(ResultSet result) throws SQLException;

	@Override
	public String getUserAdvice() {
		return ADVICE;
	}

	@Override
	public void finish() {
		SQLConnection connection = JDBCTool.openConnection(configuration);
		if (connection != null) {
			try {
				ResultSet result = connection.query(query);
				handleResult(result);
			} catch (SQLException e) {
				LOGGER.log(Level.SEVERE, QUERY_FAILED_1 + query + QUERY_FAILED_2, e);
			} finally {
				try {
					connection.close();
				} catch (SQLException e) {
					LOGGER.log(Level.SEVERE, "", e);
				}
			}
		}
	}

}
