package com.brisato.motorcycle.entities.userInterface;

/**
 * Сей класс содержит постраничные данные для рендеринга/манипулирования отображаемых данных в списках/хранилище/etc
 */
public class PageData {
    public int pageSize = 8;
    public int page = 0;

    /**
     * Moves the page by pageStep and clamps the result to [0, pageMax]. The lower bound is applied
     * last, so a negative pageMax yields page 0.
     */
    public void nextPage(int pageStep, int pageMax) {
        page += pageStep;
        if (page > pageMax) page = pageMax;
        if (page < 0) page = 0;
    }
}
