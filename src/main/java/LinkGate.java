/**
 * Gates the game behind an optional external link and a launch limit, using a three-screen menu.
 * The constructor reads the link, timeout and limit from GameStore and raises a launch counter
 * kept under the key "pc". update builds the screens lazily and shows the one indexed by state. It
 * turns polled events into quitting, finishing, or launching the link on a background thread
 * through run. handleKey changes state from outside, and the worker reports completion through
 * linkDone, which update checks each tick before closing the app once finished is set.
 */
public final class LinkGate implements Runnable {
    int state;
    private Menu[] forms;
    Menu currentForm;
    private String linkUrl;
    private boolean linkStarted;
    private boolean linkDone;
    int retryCount;
    boolean quitRequested;
    boolean linkConfigured;
    boolean finished;
    private int launchCount;
    private int maxLaunches;
    private boolean hasLink;
    int timeoutMs;

    public LinkGate() {
        state = 0;
        // A null link marks the gate unconfigured; then update returns 2, handleKey returns false
        // and getTitle returns null.
        linkUrl = GameStore.getString(10);
        linkConfigured = linkUrl != null;
        hasLink = !"nolink".equals(linkUrl);
        String timeout = GameStore.getString(11);
        if (timeout != null) {
            // The stored timeout is in seconds, so "30" gives 30000.
            timeoutMs = Integer.parseInt(timeout) * 1000;
        }
        String limit = GameStore.getString(12);
        if (limit != null) {
            maxLaunches = Integer.parseInt(limit);
            // A limit of 0 turns counting off, so the "pc" record is neither read nor written.
            if (maxLaunches != 0) {
                byte[] data = GameStore.readBytes("pc");
                if (data != null) {
                    launchCount = data[0];
                } else {
                    data = new byte[1];
                }
                // The count is raised before the check, so with limit 3 the fourth launch stores 4
                // and opens on state 1.
                ++launchCount;
                data[0] = (byte)launchCount;
                GameStore.writeBytes("pc", data, 1);
                if (launchCount > maxLaunches) {
                    state = 1;
                }
            }
        }
    }

    public final boolean handleKey(int action) {
        if (!linkConfigured) {
            return false;
        }
        if (action == 2) {
            GameStore.save();
            // Action 2 returns to state 1 once the limit is passed and to state 0 otherwise;
            // action 4 opens state 2 and clears quitRequested.
            if (launchCount > maxLaunches) {
                state = 1;
            } else {
                state = 0;
            }
            return true;
        }
        if (action == 4) {
            quitRequested = false;
            state = 2;
            return true;
        }
        return false;
    }

    public final int update(int tickDelta) {
        if (!linkConfigured) {
            return 2;
        }
        if (finished) {
            return 0;
        }
        int action = 0;
        if (forms == null) {
            buildForms();
        }
        // When state changes, the new form is swapped in and shown, and nothing is polled that
        // tick; events are read only while the shown form stays current.
        if (currentForm == null || currentForm != forms[state]) {
            currentForm = forms[state];
            currentForm.show();
        } else {
            int[] event = currentForm.poll(tickDelta);
            if (event != null) {
                // Codes 1 and 5 both request quitting and return 4, code 24 starts the link worker
                // only once, and code 6 ends the gate.
                if (event[1] == 1) {
                    quitRequested = true;
                    action = 4;
                } else if (event[1] == 24) {
                    if (!linkStarted) {
                        linkStarted = true;
                        new Thread(this).start();
                    }
                } else if (event[1] == 5) {
                    quitRequested = true;
                    action = 4;
                } else if (event[1] == 6) {
                    finished = true;
                }
            }
        }
        // The worker sets linkDone after AppLauncher.launch returns, and only then does the gate
        // finish; linkStarted is cleared so this pair fires once.
        if (linkStarted && linkDone) {
            linkStarted = false;
            finished = true;
        }
        // Any returned action resets state, clears GameStore and drops the forms, so the next
        // update rebuilds them with current counts.
        if (action != 0) {
            state = 0;
            GameStore.clear();
            forms = null;
            currentForm = null;
        }
        if (finished) {
            // Failures while closing the midlet are ignored, and the same action is still
            // returned.
            try {
                AppLauncher.midlet.destroyApp(false);
            } catch (Exception e) {
            }
        }
        return action;
    }

    @Override
    public final void run() {
        linkDone = false;
        AppLauncher.launch(linkUrl);
        linkDone = true;
    }

    public final void buildForms() {
        String body = GameStore.getText(308);
        String status;
        if (maxLaunches > 0) {
            // The +1 counts the present launch, which was already added: limit 5 with count 3
            // gives 3.
            int remaining = maxLaunches - launchCount + 1;
            String remainText = GameStore.format(GameStore.getText(309), new String[]{new StringBuffer().append(remaining).toString()});
            body = new StringBuffer().append(body).append("\\n").append(remainText).toString();
            if (launchCount > maxLaunches) {
                status = GameStore.getText(310);
            } else {
                status = GameStore.getText(311);
            }
        } else {
            status = GameStore.getText(311);
        }
        String alert;
        String footer;
        // Without a link, the footer text also closes the alert, and no form gets the 24 action.
        if (hasLink) {
            GameStore.showMessage(24, 312, null, 0);
            alert = new StringBuffer().append(status).append("\\n").append(GameStore.getText(313)).toString();
            footer = GameStore.getText(314);
        } else {
            footer = GameStore.getText(315);
            alert = new StringBuffer().append(status).append("\\n").append(footer).toString();
        }
        // Forms are indexed by state: 0 holds the body with action 1, 1 the status alert, and 2
        // the footer.
        forms = new Menu[3];
        String linkTitle = GameStore.getText(316);
        forms[0] = new Menu();
        forms[0].init(1, 2, 0);
        forms[0].addTitle(linkTitle, null, 1);
        forms[0].addItem(1, 1, body, null, 0);
        forms[0].actions[0] = 1;
        forms[0].setStyle(GameStore.menuFont(), GameStore.menuHeight());
        forms[1] = new Menu();
        forms[1].init(1, 2, 0);
        forms[1].addTitle(linkTitle, null, 1);
        forms[1].addItem(1, 1, alert, null, 0);
        if (hasLink) {
            forms[1].actions[0] = 24;
        }
        forms[1].actions[1] = 6;
        forms[1].setStyle(GameStore.menuFont(), GameStore.menuHeight());
        forms[2] = new Menu();
        forms[2].init(1, 2, 0);
        forms[2].addTitle(linkTitle, null, 1);
        forms[2].addItem(1, 1, footer, null, 0);
        if (hasLink) {
            forms[2].actions[0] = 24;
        }
        // On form 2 the second action finishes once the limit is passed; otherwise it gives 5,
        // which quits back to state 0.
        if (launchCount > maxLaunches) {
            forms[2].actions[1] = 6;
        } else {
            forms[2].actions[1] = 5;
        }
        forms[2].setStyle(GameStore.menuFont(), GameStore.menuHeight());
    }

    public final String getTitle() {
        if (!linkConfigured) {
            return null;
        }
        return GameStore.getText(45);
    }
}
