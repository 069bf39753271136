package com.sun.electric.tool.dcs.Configurations;

import com.sun.electric.database.hierarchy.Cell;
import com.sun.electric.database.network.Network;
import com.sun.electric.database.topology.NodeInst;
import com.sun.electric.tool.dcs.Exceptions.StepFailedException;
import com.sun.electric.tool.dcs.autotracing.Interfaces.DeikstraResponse;

import java.util.List;
import java.util.Queue;

/**
 * Интерфейс системы автотрассировки.
 */
public interface IAutotracingSystem {// Вся логика автотрассировки.

    /**
     * Запуск автотрассировки.
     *
     * @param cell Главная ячейка.
     * @param verificationList Лист с номерами блоков задействованных в программирование.
     * @param network Узлы, которые необходимо проассировать.
     * @return Признак завершения автотрассировки.
     * @throws StepFailedException Исключение возникающие при невозможности завершить автотрассировку.
     */
    boolean startAutotracing(Cell cell, List<NodeInst> verificationList, Queue<Network> network) throws StepFailedException;

    /**
     * Получение списка узлов, которые проходит алгоритм трассировки.
     *
     * @return Ассоциативный список ключ/значений с информаций о смежных узлах каждого обработанного узла.
     */
    List<DeikstraResponse> getHistoriesList();

    /**
     * Получение списка открытых ключей для фильтров МЧД.
     *
     * @return Список строк с номерами ключей.
     */
    List<String> getConfigurationKeys();

    /**
     * Получение строки, содержащей информацию по автотрассировке.
     *
     * @return Информация по автотрассировке.
     */
    StringBuilder writeResults();

    /**
     * Сброс результатов автотрассировки
     */
    void recreationOfTheTraceScheme();
}
