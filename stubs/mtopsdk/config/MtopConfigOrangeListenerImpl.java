// Stand-in of the mtop SDK's remote-config listener: there is no remote config here, so it changes no setting.
package mtopsdk.config;

public class MtopConfigOrangeListenerImpl {
}
