package com.sun.electric.tool.dcs.Configurations;

/**
 * Интерфейс конфигурации проекта. Отвечает за получение данных проекта, не меняющихся изо дня и дня только при смене
 * шаблона.
 */
public interface IConfigurable {

    /**
     * Путь к файлу с номерами блоков.
     *
     * @return String
     */
    String getPathToBlockQuantity();

    /**
     * Путь к файу хранения выбранной верификации.
     *
     * @return String
     */
    String getPathToVerification();

    /**
     * Путь к файлу с паттернами блоков.
     *
     * @return String
     */
    String getPathToBlockPattern();

    /**
     * Возвращает Array String, содержащий первые элементы внешних графовых связей
     *
     * @return String[ ]
     */
    String[] getConnectionElementNames();

    /**
     * Возвращает Array String, содержащий первые элементы ВНУТРЕННИХ графовых связей
     *
     * @return String[ ]
     */
    String[] getSimpleConnectionElementNames();

    /**
     * Путь к файлу с графами
     *
     * @param pathTo имя файла, к которорму нужен путь
     * @return String
     */
    String getPathTo(String pathTo);

    /**
     * Путь к файлу (в папке) с ключами
     *
     * @return String
     */
    String getPathToInternalKeys();

    /**
     * Путь к файлу с картами памяти.
     *
     * @return String
     */
    String getMemoryMapRoot();

    /**
     * Путь к файлу с набором ключей для графика.
     *
     * @return String
     */
    String getPathToGraphicMap();

    /**
     * Номера свободных AOP во всех аиус для данного проекта
     *
     * @return Integer[]
     */
    Integer[] getFreeAOP();
}
