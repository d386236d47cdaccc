/*
 * Wraps a single string as the addIndividualResponse XML element in the server namespace, so JAXB
 * can turn it into XML and back without further mapping code.
 */
package org.fenribex.iserver.webservice.server.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "addIndividualResponse", 
                namespace = "http://server.webservice.iserver.fenribex.org/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "addIndividualResponse", 
         namespace = "http://server.webservice.iserver.fenribex.org/")
public class AddIndividualResponse {

    /**
     * The field is named _return because return is a Java keyword, and the annotation restores the
     * XML element name return.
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
