// Stand-in of the mtop SDK's request data object marker: its fields (API_NAME, VERSION, NEED_ECODE, NEED_SESSION and the rest) make the request.
package mtopsdk.mtop.domain;

import java.io.Serializable;

public interface IMTOPDataObject extends Serializable {
}
