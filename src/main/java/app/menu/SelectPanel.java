package app.menu;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import app.menu.movisol.Mid;

public final class SelectPanel
extends Panel {
    private boolean dateValid = false;
    private static int focusedField = 1;
    private boolean dayOrMonthFocused;
    private static int month = 1;
    private static int day = 1;
    private static int year = 1991;
    private static int maxYear = 1991;
    private static Date date = new Date();
    private static Calendar calendar = Calendar.getInstance();
    private Image imgPanelBorder;
    private Image imgYearButtonOn;
    private Image imgYearButton;
    private Image imgDayButtonOn;
    private Image imgDayButton;
    private Image imgDayButtonInuse;
    private Image imgMonthButtonInuse;
    private Image imgYearButtonInuse;
    private NoteRecord record;
    private static int spaceXDay;
    private static int spaceXMonth;
    private static int spaceXYear;
    private static int spaceY;
    private BitmapFont font;
    private static int topMargin;
    private static int margin;
    private static int panelHeight;
    private static int panelWidth;
    private static int textWidth;
    private static int fullTextY;
    private static int customTextY;
    private static short[][] wrappedText;
    private static String selText;
    private static int textHeightTotal;
    private static int panelX;
    private static int panelY;
    private static int panelTopOffset;
    private static int buttonsWidth;
    private static int spaceX;
    private static int shiftFix;

    public SelectPanel() {
        this.dayOrMonthFocused = true;
    }

    public final void onEnter() {
        calendar = Calendar.getInstance();
        this.record = (NoteRecord)this.owner.getPageState();
        if (this.record.date == null) {
            this.record.date = new Date();
        }
        calendar.setTime(this.record.date);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        maxYear = Calendar.getInstance().get(Calendar.YEAR);
        this.loadResources();
        this.font = GameCanvas.smallFont;
        topMargin = 19;
        margin = GameCanvas.menuPanel.sprite.getFrameHeight(10) / 2;
        panelHeight = GameCanvas.menuPanel.sprite.getFrameHeight(1) - 2 * margin;
        textWidth = (panelWidth = GameCanvas.menuPanel.sprite.getFrameWidth(0)) - 2 * margin;
        customTextY = fullTextY = GameCanvas.contentTopY;
        selText = this.record.text;
        wrappedText = this.font.wrap(selText.toCharArray(), textWidth);
        textHeightTotal = topMargin + this.font.getHeight() * wrappedText.length;
        panelX = 160;
        panelY = GameCanvas.contentTopY + (panelHeight + this.imgPanelBorder.getHeight()) / 2;
        if ((customTextY += (panelY - this.imgPanelBorder.getHeight() / 2 - GameCanvas.contentTopY - textHeightTotal) / 2) < GameCanvas.contentTopY + margin) {
            customTextY = GameCanvas.contentTopY + margin;
        }
        panelTopOffset = panelY - this.imgPanelBorder.getHeight() / 2;
        if (customTextY + textHeightTotal + topMargin > panelTopOffset) {
            panelY += (panelHeight - (customTextY + textHeightTotal)) / 2;
        }
        spaceY = panelY;
        buttonsWidth = this.imgDayButtonOn.getWidth() + this.imgDayButtonOn.getWidth() + this.imgYearButtonOn.getWidth();
        spaceX = (this.imgPanelBorder.getWidth() - buttonsWidth) / 2 / 4;
        shiftFix = (this.imgYearButtonOn.getWidth() - this.imgDayButtonOn.getWidth()) / 2;
        spaceXDay = (spaceXMonth = 160 - shiftFix) - spaceX - this.imgDayButtonOn.getWidth();
        spaceXYear = spaceXMonth + this.imgDayButtonOn.getWidth() / 2 + this.imgYearButtonOn.getWidth() / 2 + spaceX;
        if (this.isDateValid(year, month - 1, day)) {
            this.record.date = calendar.getTime();
            this.record.setValid(true);
            this.dateValid = true;
            return;
        }
        this.record.date = calendar.getTime();
        this.record.setValid(false);
        this.dateValid = false;
    }

    public final void onText(String input) {
        switch (focusedField) {
            case 1: {
                try {
                    if (!input.equals("") && Integer.valueOf(input) > 0 && Integer.valueOf(input) <= 31 && Integer.valueOf(input) <= SelectPanel.daysInMonth(month - 1, year)) {
                        day = Integer.valueOf(input);
                    }
                }
                catch (Exception e) {}
                calendar.set(Calendar.DAY_OF_MONTH, day);
                break;
            }
            case 2: {
                try {
                    if (!input.equals("") && Integer.valueOf(input) <= 12 && Integer.valueOf(input) > 0) {
                        int newMonth = Integer.valueOf(input);
                        if (day > SelectPanel.daysInMonth(newMonth - 1, year)) {
                            day = 1;
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                        }
                        month = newMonth;
                    }
                }
                catch (Exception e) {}
                calendar.set(Calendar.MONTH, month - 1);
                break;
            }
            case 3: {
                try {
                    if (!input.equals("") && Integer.valueOf(input) >= 1900 && Integer.valueOf(input) <= maxYear) {
                        int newYear = Integer.valueOf(input);
                        if (day > SelectPanel.daysInMonth(month - 1, newYear)) {
                            day = 1;
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                        }
                        year = newYear;
                    }
                }
                catch (Exception e) {}
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);
                break;
            }
        }
        if (this.isDateValid(year, month - 1, day)) {
            this.record.date = calendar.getTime();
            this.record.setValid(true);
            this.dateValid = true;
            return;
        }
        this.record.date = calendar.getTime();
        this.record.setValid(false);
        this.dateValid = false;
    }

    public final void loadResources() {
        ImageLoader.getInstance();
        this.imgPanelBorder = ImageLoader.loadImage("date_panel.png");
        ImageLoader.getInstance();
        this.imgYearButtonOn = ImageLoader.loadImage("year_button_on.png");
        ImageLoader.getInstance();
        this.imgYearButton = ImageLoader.loadImage("year_button.png");
        ImageLoader.getInstance();
        this.imgDayButtonOn = ImageLoader.loadImage("day_button_on.png");
        ImageLoader.getInstance();
        this.imgDayButton = ImageLoader.loadImage("day_button.png");
    }

    public final void paint(Graphics graphics) {
        this.font.setFrame(1);
        int textX = 320 - textWidth >> 1;
        this.font.drawLines(graphics, selText.toCharArray(), wrappedText, textX, customTextY, textWidth, 3, 0, wrappedText.length);
        graphics.drawImage(this.imgPanelBorder, panelX, panelY, 3);
        if (this.dayOrMonthFocused && focusedField == 1) {
            this.imgDayButtonInuse = this.imgDayButtonOn;
            this.imgMonthButtonInuse = this.imgDayButton;
            this.imgYearButtonInuse = this.imgYearButton;
        } else if (this.dayOrMonthFocused && focusedField == 2) {
            this.imgDayButtonInuse = this.imgDayButton;
            this.imgMonthButtonInuse = this.imgDayButtonOn;
            this.imgYearButtonInuse = this.imgYearButton;
        } else {
            this.imgDayButtonInuse = this.imgDayButton;
            this.imgMonthButtonInuse = this.imgDayButton;
            this.imgYearButtonInuse = this.imgYearButtonOn;
        }
        this.font.setFrame(0);
        graphics.drawImage(this.imgDayButtonInuse, spaceXDay, spaceY, 3);
        graphics.drawImage(this.imgMonthButtonInuse, spaceXMonth, spaceY, 3);
        graphics.drawImage(this.imgYearButtonInuse, spaceXYear, spaceY, 3);
        this.font.drawString(graphics, String.valueOf(day), spaceXDay, spaceY - (this.font.getHeight() >> 1), 17);
        this.font.drawString(graphics, String.valueOf(month), spaceXMonth, spaceY - (this.font.getHeight() >> 1), 17);
        this.font.drawString(graphics, String.valueOf(year), spaceXYear, spaceY - (this.font.getHeight() >> 1), 17);
    }

    public final void tick(long l) {
    }

    public final void onKey(char c) {
        switch (c) {
            case '\u0006': 
            case '8': {
                return;
            }
            case '\u0005': 
            case '2': {
                return;
            }
            case '\u0003': 
            case '4': {
                System.out.println("LEFT ARROW");
                if (focusedField >= 2) {
                    --focusedField;
                }
                this.dayOrMonthFocused = true;
                return;
            }
            case '\u0004': 
            case '6': {
                System.out.println("RIGHT ARROW");
                if (focusedField < 3) {
                    ++focusedField;
                }
                if (focusedField == 3) {
                    this.dayOrMonthFocused = false;
                }
                return;
            }
            case '\u0002': 
            case '5': {
                switch (focusedField) {
                    case 1: {
                        this.owner.setInputActive(true);
                        Mid.showTextInput("Day", String.valueOf(day), this, 2, TextField.NUMERIC);
                        return;
                    }
                    case 2: {
                        this.owner.setInputActive(true);
                        Mid.showTextInput("Month", String.valueOf(month), this, 2, TextField.NUMERIC);
                        return;
                    }
                    case 3: {
                        this.owner.setInputActive(true);
                        Mid.showTextInput("Year", String.valueOf(year), this, 4, TextField.NUMERIC);
                        return;
                    }
                }
                return;
            }
            case '\u0000': {
                if (this.owner.isInputActive()) {
                    this.owner.setInputActive(false);
                    return;
                }
                return;
            }
            case '\u0001': {
                if (this.owner.isInputActive()) {
                    this.owner.setInputActive(false);
                    return;
                }
                return;
            }
        }
    }

    // month is zero-based
    private static int daysInMonth(int month, int year) {
        int days;
        switch (month) {
            case 3: 
            case 5: 
            case 8: 
            case 10: {
                days = 30;
                break;
            }
            case 1: {
                days = year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
                break;
            }
            default: {
                days = 31;
            }
        }
        return days;
    }

    // the chosen date must lie before the reference date and the day must exist in the month
    private boolean isDateValid(int year, int month, int day) {
        Calendar now = Calendar.getInstance();
        now.setTime(date);
        if (calendar.getTime().getTime() >= now.getTime().getTime()) {
            return false;
        }
        if (day > SelectPanel.daysInMonth(month, year)) {
            return false;
        }
        return true;
    }

    public final boolean isValid() {
        return this.dateValid;
    }

    public final void onKeyRelease() {
    }
}
