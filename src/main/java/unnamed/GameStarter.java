package unnamed;

/**
 * Sets the controller up with its loading indicator and the first scene.
 */
public final class GameStarter {

    public static void start(GameController controller) {
        controller.setLoader(new LoadingIndicator());
        controller.setScene(new TitleScene());
    }
}
