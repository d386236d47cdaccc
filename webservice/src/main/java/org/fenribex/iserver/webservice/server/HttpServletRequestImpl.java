package org.fenribex.iserver.webservice.server;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * The request that the web service hands to an active component's logic: it holds the parameters
 * of a command. Every other call answers as a request without headers, body, session or user
 * would.
 */
public class HttpServletRequestImpl extends HttpServletRequestWrapper {

    private final Map<String, String> parameters = new HashMap<String, String>();

    public HttpServletRequestImpl() {
        super((HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
                new Class[] { HttpServletRequest.class }, (proxy, method, args) -> emptyAnswer(method)));
    }

    /**
     * The answer of a request that holds nothing: no value, an empty enumeration or map, false, or
     * -1 for the lengths and numbers that are unknown.
     */
    private static Object emptyAnswer(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return -1;
        } else if (type == long.class) {
            return -1L;
        } else if (type == Enumeration.class) {
            return Collections.emptyEnumeration();
        } else if (type == Map.class) {
            return Collections.emptyMap();
        }
        return null;
    }

    /**
     * Adds the parameters of a command.
     * 
     * @param parameters the names and values of the parameters.
     */
    public void addParameters(Map<String, String> parameters) {
        this.parameters.putAll(parameters);
    }

    @Override
    public String getParameter(String name) {
        return parameters.get(name);
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(parameters.keySet());
    }

    @Override
    public String[] getParameterValues(String name) {
        return parameters.containsKey(name) ? new String[] { parameters.get(name) } : null;
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        Map<String, String[]> result = new HashMap<String, String[]>();
        for (String name : parameters.keySet()) {
            result.put(name, getParameterValues(name));
        }
        return result;
    }
}
