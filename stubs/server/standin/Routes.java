/*
 * Part of the stand-in server (see StandInServer): installs each part's routes.
 */
package standin;

final class Routes {

    private Routes() {
    }

    static void installAll(StandInServer server) {
        // each part of the app adds its routes here, one line a part
        NetRoutes.install(server);
        H5Routes.install(server);
        HotfixRoute.install(server);
        StatRoutes.install(server);
        RnPackages.install(server);
        LoginRoutes.install(server);
        HomeRoutes.install(server);
    }
}
