/*
 * Orders integer task IDs 0 to vertexCount-1 so that the source of each added edge comes before
 * its target. Callers add all edges first, then sort. Sorting builds its own in-degree array and
 * leaves the adjacency lists unchanged, so it can be repeated.
 */
package com.syrolia.assist.graph;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Vector;

/**
 * * 拓扑排序实现类
 * * 基于有向无环图（DAG）实现任务的拓扑排序，适用于解决任务依赖执行顺序问题
 * * 核心算法：Kahn算法（基于入度统计的广度优先排序）
 * * 时间复杂度：O(V + E)，V为任务节点数，E为依赖边数
 */
public class TopologicalSorter {
    private final int vertexCount; // 图中顶点数量（对应任务总数）
    private final List<Integer>[] adjacencyLists; // 邻接表存储依赖关系：索引为任务ID，值列表为依赖该任务的后续任务ID

    /**
     * * 构造函数：初始化拓扑排序器
     * @param vertexCount 图中顶点数量（即任务总数）
     * * 初始化邻接表：每个顶点对应一个空的ArrayList，用于存储依赖该任务的后续任务
     */
    public TopologicalSorter(int vertexCount) {
        this.vertexCount = vertexCount;
        // A raw ArrayList array is created because Java cannot instantiate an array of a generic
        // type.
        adjacencyLists = new ArrayList[vertexCount]; // 创建顶点数量对应的邻接表数组
        for (int i = 0; i < vertexCount; i++) {
            adjacencyLists[i] = new ArrayList<>(); // 初始化每个顶点的邻接表为空列表（无依赖关系时）
        }
    }

    /**
     * * 添加依赖边：描述任务间的依赖关系
     * @param from 前置依赖任务ID（必须先执行的任务）
     * @param to   后置任务ID（依赖from任务的任务）
     * * 原理：在邻接表中记录from的后续任务to，表示to依赖from（from执行后to才能执行）
     */
    public void addEdge(int from, int to) {
        // from must lie in [0, vertexCount) or indexing throws here. An out-of-range to fails
        // later, inside topologicalSort. A duplicate edge is counted twice and decremented twice,
        // so it does not change the order.
        adjacencyLists[from].add(to); // 将to添加到from的邻接表中，表示to依赖from
    }

    /**
     * * 执行拓扑排序：生成任务的合法执行顺序
     * @return 排序后的任务ID列表（前置依赖任务在前，后置任务在后）
     * @throws IllegalStateException 若图中存在环（任务间存在循环依赖，无法执行）
     * * Kahn算法步骤：
     * 1. 计算所有任务的入度（指向该任务的依赖数量）
     * 2. 将入度为0的任务（无依赖或依赖已全部执行）加入队列
     * 3. 从队列中取出任务，加入结果列表，并减少其后续任务的入度
     * 4. 当后续任务入度变为0时，加入队列，重复步骤3-4
     * 5. 若结果列表中的元素数量不等于总任务数，说明存在环，抛出异常
     */
    public Vector<Integer> topologicalSort() {
        // 步骤1：计算所有任务的入度
        // inDegree[i]：表示任务ID=i的入度（即它的前置任务数量）
        int[] inDegree = new int[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            // 遍历当前任务i的所有后续任务，将后续任务的入度加1
            for (int neighbor : adjacencyLists[i]) {
                inDegree[neighbor]++; // neighbor的入度+1（表示neighbor依赖当前任务i，i是其前置）
            }
        }

        // 步骤2：将入度为0的任务加入初始队列（无依赖，可立即执行）
        Queue<Integer> queue = new LinkedList<>(); // 用于存储当前可执行的任务（入度为0）
        for (int i = 0; i < vertexCount; i++) {
            if (inDegree[i] == 0) {
                // IDs enter the queue in ascending order, so independent tasks keep ID order.
                // Example: three vertices with edge 2→0 give inDegree [1,0,0], queue [1,2], and
                // result [1,2,0].
                queue.add(i); // 入度为0，无前置依赖，可加入队列执行
            }
        }

        // 步骤3-5：迭代处理队列，生成排序结果
        Vector<Integer> sortedList = new Vector<>(); // 存储排序后的任务ID列表（线程安全）
        int visitedCount = 0; // 记录已排序的任务数量（用于检测环）
        while (!queue.isEmpty()) {
            int current = queue.poll(); // 取出队列头部的任务（当前可执行任务）
            sortedList.add(current); // 将任务加入排序结果
            visitedCount++; // 排序数量+1

            // 遍历当前任务的所有后续任务，减少其入度
            for (int neighbor : adjacencyLists[current]) {
                inDegree[neighbor]--; // 后续任务的入度-1（表示其一个前置依赖已完成）
                if (inDegree[neighbor] == 0) {
                    // 当前置任务全部执行完毕（入度为0），将后续任务加入队列
                    queue.add(neighbor);
                }
            }
        }

        // 步骤5：检测环（若排序数量≠总任务数，说明存在循环依赖，无法执行）
        if (visitedCount != vertexCount) {
            // With edges 0→1 and 1→0, neither vertex reaches in-degree 0, so visitedCount is 0
            // against 2. A graph of 0 vertices returns an empty Vector.
            throw new IllegalStateException("Exists a cycle in the graph");
        }

        return sortedList; // 返回合法的任务执行顺序
    }
}
