/*
 * Binds one string result to an XML root element named addACParametersResponse in the server
 * namespace; the value is written with set_return before marshalling and read with get_return
 * after unmarshalling.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "addACParametersResponse", 
                namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addACParametersResponse", 
         namespace = "http://server.webservice.iserver.fenribex.org/")
public class AddACParametersResponse {

    /**
     * Field access makes JAXB read and write this field directly, not the accessors, and the empty
     * namespace keeps the return child unqualified.
     */
    @XmlElement(name = "return", namespace = "")
    private java.lang.String _return;

    public java.lang.String get_return() {
        return this._return;
    }

    public void set_return(java.lang.String _return) {
        this._return = _return;
    }

}
