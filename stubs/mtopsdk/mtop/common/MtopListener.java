// Stand-in of the mtop SDK's listener marker type.
package mtopsdk.mtop.common;

public interface MtopListener {
}
